/*
 * Shows a subscription screen that loads the "Premium Three Offering" from the shared Purchases
 * instance, shows its weekly price, and buys that weekly package when the premium button is
 * tapped. onCreate wires the views, starts a repeating shine animation, and requests offerings;
 * the offerings callback fills the offering field that the button click reads later, so a tap
 * before it arrives, or after a failed request, only shows an error toast. A completed purchase
 * with an active "PremiumThree" entitlement stores the premium flag in Prefs, posts
 * discordMessage, and restarts the task at FirstPageActivity. The close button and back press both
 * ask the interstitial loader to show an ad, then finish.
 */
package telvotro.lastseen.inseen.anonstory.paywall;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreProduct;
import com.revenuecat.purchases.models.StoreTransaction;

import es.dmoral.toasty.Toasty;

import telvotro.lastseen.inseen.anonstory.FirstPageActivity;
import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.admob.InterstitialAdLoader;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.discord.DiscordWebhookSender;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PaywallThreeActivity extends AppCompatActivity {

    /**
     * Holds the goPremiumButton view; its width, plus the shine's width, sets how far each shine
     * pass travels.
     */
    private RelativeLayout selectUserLinearLyt;
    private ImageView shineAnimationView;
    /**
     * Stays null until onReceived finds the named offering, so the button click checks it before
     * buying.
     */
    private Offering offering;
    /**
     * Replaced on every loadingDialog call, so loadingDialogDismiss only closes the most recent
     * dialog.
     */
    private Dialog loading;
    private LinearLayout go_premium_button;
    private InterstitialAdLoader interstitialAdLoader;
    /**
     * Built in two steps: onCreate sets the country and screen prefix, and onReceived appends the
     * price and period, so the text is complete only if offerings loaded.
     */
    private String discordMessage;
    /**
     * Drives the shine loop and is shut down in onDestroy.
     */
    private ScheduledExecutorService shineService;

    @SuppressLint({"CheckResult", "MissingInflatedId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall_three);
        
        Tools.setTransparentStatusBarOnly(this);
        interstitialAdLoader = new InterstitialAdLoader(this);
        selectUserLinearLyt = findViewById(R.id.goPremiumButton);
        shineAnimationView = findViewById(R.id.shine);

        ImageView close_button = findViewById(R.id.imgClose);
        close_button.setOnClickListener(view -> {
            interstitialAdLoader.showInterstitialAd();
            finish();
        });

        Handler handler = new Handler(Looper.getMainLooper());
        // The close button is made visible only after a 2300 ms delay on the main looper.
        handler.postDelayed(() -> close_button.setVisibility(View.VISIBLE), 2300);

        shineService = Executors.newSingleThreadScheduledExecutor();
        // The first tick runs after 2 s and then every 2 s on the executor's own thread, so each
        // tick hops to the UI thread before touching views.
        shineService.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            shineStart();
        }), 2, 2, TimeUnit.SECONDS);

        // Registered with this activity as owner, so it replaces the default back behaviour only
        // while the activity is alive, and mirrors the close button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                interstitialAdLoader.showInterstitialAd();
                finish();
            }
        });

        // discord
        go_premium_button = findViewById(R.id.go_premium_button);
        // Assigned before getAvailableProducts starts, so the callback's += appends to this prefix
        // rather than to null.
        discordMessage = Tools.detectCountry() + "'den bir kullanıcı " + getClass().getSimpleName() + " ekranından ";

        getAvailableProducts();

        go_premium_button.setOnClickListener(v -> {
            // The dialog is shown first; the else branch closes it again right away when no
            // offering has arrived.
            loadingDialog();
            if (offering != null) {
                // getWeekly may return null, and makePurchase returns at once for a null package.
                makePurchase(offering.getWeekly());
            } else {
                loadingDialogDismiss();
                @SuppressLint("RestrictedApi") Toast toast = Toasty.error(PaywallThreeActivity.this, getString(R.string.hata_tekrar_deneyin), Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private void sentDiscord(String message){
        DiscordWebhookSender discordWebhookSender = new DiscordWebhookSender();
        // Prepends an "@everyone" mention and hands the text to a new webhook sender on each call.
        discordWebhookSender.sendMessageToDiscord("@everyone " + message);
    }

    private void getAvailableProducts() {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {
                // Looks up a named offering instead of the current one; the result is null when no
                // offering has that identifier.
                offering = offerings.getOffering("Premium Three Offering");
                if (offering != null) {
                    StoreProduct myProduct = offerings.getOffering("Premium Three Offering").getWeekly().getProduct();
                    TextView itemPrice = findViewById(R.id.itemPrice);
                    itemPrice.setText(myProduct.getPrice().getFormatted());
                    //discord
                    discordMessage += " " + myProduct.getPrice().getFormatted() + " fiyatından " + myProduct.getPeriod() + " abonelik satın aldı!";
                }
            }

            @Override
            public void onError(PurchasesError error) {
                // Failures are only logged, which leaves offering null and makes a later tap show
                // the error toast.
                Log.e("TEDX", error.toString());
            }
        });
    }

    private void makePurchase(Package packageToPurchase) {
        if (packageToPurchase == null) {
            return;
        }

        // The builder takes this activity because the store's billing flow is launched from it.
        Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(PaywallThreeActivity.this, packageToPurchase).build(), new PurchaseCallback() {
            @Override
            public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo) {
                // access latest customerInfo
                String yourEntitlementInThisOffering = "PremiumThree";
                // Access is granted only when the "PremiumThree" entitlement is active in the
                // returned customer info.
                if (customerInfo.getEntitlements().get(yourEntitlementInThisOffering).isActive()) {
                    // Grant user "pro" access
                    EntitlementInfo entitlement = customerInfo.getEntitlements().get(yourEntitlementInThisOffering);
                    if (entitlement != null) {
                        if (entitlement.isActive()) {
                            //discord message
                            loadingDialogDismiss();
                            Tools.sentDiscordPaywall(discordMessage);

                            // Persists the premium flag that other screens read through
                            // ProfileConstants.prefUserIsPremium.
                            Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
                            @SuppressLint("RestrictedApi") Toast toast1 = Toasty.success(PaywallThreeActivity.this, getString(R.string.ba_ar_l_art_k_premium_sun), Toast.LENGTH_SHORT);
                            toast1.show();

                            Context context = PaywallThreeActivity.this;
                            Intent intent = new Intent(PaywallThreeActivity.this, FirstPageActivity.class);
                            startActivity(intent);
                            // finishAffinity ends this activity and those below it in the task, so
                            // FirstPageActivity becomes the screen the user returns to.
                            finishAffinity();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull PurchasesError purchaseError, boolean b) {
                // Reached on any purchase failure, including a user cancel flagged by the boolean,
                // and always closes the dialog before the toast.
                loadingDialogDismiss();
                @SuppressLint("RestrictedApi") Toast toast = Toasty.error(PaywallThreeActivity.this, getString(R.string.hata_tekrar_deneyin), Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private void shineStart() {
        // Moves the shine along x only, from its own position to the sum of both widths; for a 300
        // px button and a 40 px shine it slides 340 px right.
        Animation animation = new TranslateAnimation(0, selectUserLinearLyt.getWidth() + shineAnimationView.getWidth(), 0, 0);

        animation.setDuration(700);
        // With fill-after off the view snaps back to its start after 700 ms, so the next tick
        // starts the pass from the left again.
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        shineAnimationView.startAnimation(animation);
    }

    public void loadingDialog() {
        // A new Dialog is created on every call, and the field keeps only the latest one.
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        // A transparent window background leaves only the dialog_loading layout visible.
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss() {
        // Guards against a dismiss request before any dialog has been created.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow cancels the repeating task so no more ticks post shine animations to a
        // destroyed activity.
        shineService.shutdownNow();
    }
}
