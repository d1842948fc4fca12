/*
 * Shows a subscription screen built from the current offering, with the weekly price placed
 * between two string resources, and buys that weekly package when the premium button is tapped.
 * onCreate sets up the views, a repeating shine animation and the offerings request; the callback
 * stores the offering that the button click reads, so a tap before it arrives only shows an error
 * toast. On a completed purchase with an active "PremiumOne" entitlement it finishes
 * discordMessage using the purchased package's price and period, posts it, stores the premium flag
 * in Prefs, and restarts the task at FirstPageActivity. The close button hands off at random to
 * another paywall or to an interstitial, while back press always goes to the interstitial.
 */
package telvotro.lastseen.inseen.anonstory.paywall;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PaywallTwoActivity extends AppCompatActivity {

    /**
     * Holds the goPremiumButton view, whose width plus the shine's width sets the distance of each
     * shine pass.
     */
    private RelativeLayout selectUserLinearLyt;
    private ImageView shineAnimationView;
    /**
     * Null until the current offering arrives; the button click checks it before buying.
     */
    private Offering offering;
    /**
     * Replaced by each loadingDialog call, so loadingDialogDismiss closes only the newest dialog.
     */
    private Dialog loading;
    private InterstitialAdLoader interstitialAdLoader;
    /**
     * Holds only the country and screen prefix until a purchase completes and the price and period
     * are appended.
     */
    private String discordMessage;
    private ScheduledExecutorService shineService;

    @SuppressLint({"CheckResult", "MissingInflatedId"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall_two);
        
        Tools.setTransparentStatusBarOnly(this);
        interstitialAdLoader = new InterstitialAdLoader(this);
        selectUserLinearLyt = findViewById(R.id.goPremiumButton);
        shineAnimationView = findViewById(R.id.shine);

        ImageView close_button = findViewById(R.id.imgClose);
        // Unlike back press, the close button may route to another paywall instead of finishing
        // straight away.
        close_button.setOnClickListener(view -> goOffPaywall(PaywallTwoActivity.this));

        Handler handler = new Handler(Looper.getMainLooper());
        // The close button is made visible only after a 2300 ms delay.
        handler.postDelayed(() -> close_button.setVisibility(View.VISIBLE), 2300);

        shineService = Executors.newSingleThreadScheduledExecutor();
        // Ticks start after 2 s and repeat every 2 s on a background thread; each tick posts the
        // animation to the UI thread.
        shineService.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            shineStart();
        }), 2, 2, TimeUnit.SECONDS);

        // Back press always asks for an interstitial and finishes, without the random routing of
        // goOffPaywall.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                interstitialAdLoader.showInterstitialAd();
                finish();
            }
        });

        // discord
        discordMessage = Tools.detectCountry() + "'den bir kullanıcı " + getClass().getSimpleName() + " ekranından ";
        // Runs after discordMessage is set, so the message prefix exists before any later append.
        getAvailableProducts();

        LinearLayout go_premium_button = findViewById(R.id.go_premium_button);
        go_premium_button.setOnClickListener(v -> {
            // The dialog opens first and is closed again at once in the else branch when no
            // offering is loaded.
            loadingDialog();
            if (offering != null) {
                makePurchase(offering.getWeekly());
            } else {
                loadingDialogDismiss();
                @SuppressLint("RestrictedApi") Toast toast = Toasty.error(PaywallTwoActivity.this, getString(R.string.hata_tekrar_deneyin), Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private void goOffPaywall(Activity activity) {
        Random random = new Random();
        //0-4 -> PaywallDialog
        //5-8 -> PaywallThreeActivity
        //9 -> Interstitial
        int forPaywall = random.nextInt(10);

        if (forPaywall <= 4) {
            Intent intent = new Intent(activity, PaywallDialog.class);
            // finish only schedules the end of the activity, so startActivity on the same instance
            // right after still launches the next screen.
            activity.finish();
            activity.startActivity(intent);
        } else if (forPaywall <= 8) {
            Intent intent = new Intent(activity, PaywallThreeActivity.class);
            activity.finish();
            activity.startActivity(intent);
        } else {
            // The ad request goes through this activity's own loader, not the passed activity,
            // before that activity finishes.
            interstitialAdLoader.showInterstitialAd();
            activity.finish();
        }
    }

    private void sentDiscord(String message){
        DiscordWebhookSender discordWebhookSender = new DiscordWebhookSender();
        // Adds an "@everyone" mention and sends the text through a new webhook sender each time.
        discordWebhookSender.sendMessageToDiscord("@everyone " + message);
    }

    private void getAvailableProducts() {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {
                // Uses the offering marked as current; the result is null when none is set, and
                // then no price is shown.
                offering = offerings.getCurrent();
                if (offering != null) {
                    StoreProduct myProduct = offerings.getCurrent().getWeekly().getProduct();
                    TextView priceText = findViewById(R.id.priceText);
                    // The formatted weekly price is placed between the fiyats1 and fiyats2
                    // strings, separated by single spaces.
                    priceText.setText(getString(R.string.fiyats1) + " " + myProduct.getPrice().getFormatted() + " " + getString(R.string.fiyats2));
                }
            }

            @Override
            public void onError(PurchasesError error) {
                // Only logged, so offering stays null and a later tap shows the error toast.
                Log.e("TEDX", error.toString());
            }
        });
    }

    private void makePurchase(Package packageToPurchase) {
        // A null package from getWeekly ends here without starting a purchase.
        if (packageToPurchase == null) {
            return;
        }

        Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(PaywallTwoActivity.this, packageToPurchase).build(), new PurchaseCallback() {
            @Override
            public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo) {
                // access latest customerInfo
                String yourEntitlementInThisOffering = "PremiumOne";
                // Access is granted only when the "PremiumOne" entitlement is active.
                if (customerInfo.getEntitlements().get(yourEntitlementInThisOffering).isActive()) {
                    // Grant user "pro" access
                    EntitlementInfo entitlement = customerInfo.getEntitlements().get(yourEntitlementInThisOffering);
                    if (entitlement != null) {
                        if (entitlement.isActive()) {
                            //discord message
                            loadingDialogDismiss();
                            // The message is completed here from the package that was actually
                            // bought, so it needs no earlier data from onReceived.
                            discordMessage += " " + packageToPurchase.getProduct().getPrice().getFormatted() + " fiyatından " + packageToPurchase.getProduct().getPeriod() + " abonelik satın aldı!";
                            Tools.sentDiscordPaywall(discordMessage);

                            // Stores the premium flag under ProfileConstants.prefUserIsPremium.
                            Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
                            @SuppressLint("RestrictedApi") Toast toast1 = Toasty.success(PaywallTwoActivity.this, getString(R.string.ba_ar_l_art_k_premium_sun), Toast.LENGTH_SHORT);
                            toast1.show();

                            Context context = PaywallTwoActivity.this;
                            Intent intent = new Intent(PaywallTwoActivity.this, FirstPageActivity.class);
                            startActivity(intent);
                            // Ends this activity and those below it in the task, leaving
                            // FirstPageActivity as the screen the user returns to.
                            finishAffinity();
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull PurchasesError purchaseError, boolean b) {
                // Covers both failures and user cancels, which the ignored boolean reports, and
                // always closes the loading dialog.
                loadingDialogDismiss();
                @SuppressLint("RestrictedApi") Toast toast = Toasty.error(PaywallTwoActivity.this, getString(R.string.hata_tekrar_deneyin), Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    private void shineStart() {
        // Translates along x only, by the button width plus the shine width; with 300 px and 40 px
        // the shine travels 340 px.
        Animation animation = new TranslateAnimation(0, selectUserLinearLyt.getWidth() + shineAnimationView.getWidth(), 0, 0);

        animation.setDuration(700);
        // Without fill-after the shine returns to its start when the pass ends, ready for the next
        // tick.
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        shineAnimationView.startAnimation(animation);
    }

    public void loadingDialog() {
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        // The transparent window background leaves only the loading layout visible.
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss() {
        // Prevents a dismiss call from failing when no dialog has been created yet.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the repeating shine task so no more UI posts target a destroyed activity.
        shineService.shutdownNow();
    }
}
