/*
 * Splash screen that decides which screen a launched app opens next. onCreate starts two
 * asynchronous jobs that do not wait for each other: a purchase restore that writes the premium
 * flag to Prefs, and a Remote Config fetch whose completion drives routing. Routing checks the
 * saved login flag. Logged-out users go to FirstPageActivity. For logged-in users the saved
 * last-update time is compared with now: a fresh time opens MainActivity, and a stale or
 * unreadable one hands the stored username to CheckData. The screen finishes itself after starting
 * either activity, so Back does not return to it.
 */
package telvotro.lastseen.inseen.anonstory;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.RemoteStrings;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.tools.CheckData;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StartActivity extends AppCompatActivity {

    /**
     * Popup animation loaded once in onCreate and replayed on every resume.
     */
    public Animation animation;
    public TextView appName;
    /**
     * Assigned in getRemoteData before fetchConfig uses it, and read again inside the fetch
     * completion listener.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Tools.setTransparentStatusBarOnly(this);
        appName = findViewById(R.id.appName);
        appName.setVisibility(View.INVISIBLE);

        animation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.anim_popup
        );

        // Routing depends only on the config fetch, so the premium flag may be written before or
        // after the next screen opens.
        restoreSubscription();
        getRemoteData();
    }

    private void getRemoteData() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // A zero interval makes every launch fetch from the server instead of reusing a cached
        // result, so a changed value takes effect on the next start.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Both setters return tasks that are not awaited; the fetch starts straight after them.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        fetchConfig();
    }

    private void fetchConfig() {
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        String tests = mFirebaseRemoteConfig.getString("inceleme");
                        // The review flag is true only for an exact, case-sensitive match with the
                        // fixed string; any other value stores false.
                        Prefs.putBoolean(RemoteStrings.inReview, tests.equals("inceleme 42"));

                        // On success the splash stays up 1300 ms before routing. On failure it
                        // routes at once, and the review flag keeps whatever an earlier launch
                        // stored.
                        new Handler().postDelayed(this::appOpenActivity, 1300);
                    } else {
                        appOpenActivity();
                    }
                });
    }

    private void appOpenActivity() {
        if (Prefs.getBoolean(UserConstants.is_login)) {
            timeTest();
        } else {
            Intent startProfile = new Intent(this, FirstPageActivity.class);
            startActivity(startProfile);
            finish();
        }
    }

    private void timeTest() {
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
        try {
            Date oldDate = simpleDateFormat.parse(Prefs.getString(UserConstants.last_update));
            if (oldDate == null) {
                reloadData();
            } else if (Tools.printDifferenceStart(oldDate, currentDate)) {
                reloadData();
            } else {
                Intent startMain = new Intent(this, MainActivity.class);
                startActivity(startMain);
                finish();
            }
        } catch (ParseException e) {
            // A missing time, or one saved under another locale, counts as stale.
            reloadData();
        }
    }

    private void reloadData() {
        // Every '@' is removed, so '@alice' becomes 'alice' before CheckData.getUserInfo receives
        // it.
        String username = Prefs.getString(UserConstants.username).replace("@", "");
        CheckData checkData = new CheckData(this, username);
        checkData.getUserInfo();
    }

    private void restoreSubscription() {
        Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                // Each of the three entitlements is looked up by a fixed id, and the lookup yields
                // null for an id the customer has never held.
                EntitlementInfo weekly = customerInfo.getEntitlements().get("PremiumOne");
                EntitlementInfo monthly = customerInfo.getEntitlements().get("PremiumTwo");
                EntitlementInfo annual = customerInfo.getEntitlements().get("PremiumThree");

                // Any one active entitlement makes the user premium; for example, weekly inactive
                // and annual active stores true. False is written only when none of the three is
                // active, so an expired plan clears the flag.
                if (weekly != null && weekly.isActive()) {
                    Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
                } else if (monthly != null && monthly.isActive()) {
                    Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
                } else if (annual != null && annual.isActive()) {
                    Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
                } else {
                    Prefs.putBoolean(ProfileConstants.prefUserIsPremium, false);
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                // A failed restore also stores false, which removes premium status until a later
                // successful check.
                Prefs.putBoolean(ProfileConstants.prefUserIsPremium, false);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the name while the screen is away; onResume replays the popup each time it comes
        // back.
        appName.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appName.startAnimation(animation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
