/*
 * Shows a single weekly subscription with a recurring shine sweep over the premium button, plus a
 * close button that appears after a delay. onCreate wires the views, starts the shine scheduler
 * and requests offerings from Purchases. The offerings callback stores the current Offering,
 * writes the weekly price between two string resources, and completes discordMessage right then.
 * The buy button purchases the weekly package, and an active "PremiumOne" entitlement marks the
 * user premium and restarts the app at FirstPageActivity.
 */
package telvotro.lastseen.inseen.anonstory.paywall;

import android.app.Activity;
import android.app.Dialog;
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

public class PaywallOneActivity extends AppCompatActivity {

    private RelativeLayout selectUserLinearLyt;
    /**
     * Gets its price and period when the offerings arrive, so it is complete before any purchase
     * is made.
     */
    private String discordMessage;
    private ImageView shineAnimationView;
    /**
     * Null until the offerings callback succeeds with a current offering; while null, the buy
     * button shows an error toast.
     */
    private Offering offering;
    /**
     * Only the most recent loading dialog; replaced on each loadingDialog call.
     */
    private Dialog loading;
    private InterstitialAdLoader interstitialAdLoader;
    /**
     * A single background thread that posts shineStart to the UI thread every 2 seconds until
     * onDestroy.
     */
    private final ScheduledExecutorService shineService = Executors.newSingleThreadScheduledExecutor();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall);
        Tools.setTransparentStatusBarOnly(this);

        interstitialAdLoader = new InterstitialAdLoader(this);



        selectUserLinearLyt = findViewById(R.id.goPremiumButton);
        shineAnimationView = findViewById(R.id.shine);

        ImageView imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(v-> {
            // Closing goes through goOffPaywall, so the user may land on another paywall instead
            // of leaving.
            goOffPaywall(PaywallOneActivity.this);
        });

        // A main-looper Handler that makes the close button visible 2300 ms after creation.
        Handler handler= new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            imgClose.setVisibility(View.VISIBLE);
        }, 2300);

        // The first run is after 2 seconds and then it repeats every 2 seconds. Each run hops to
        // the UI thread because the animation touches views.
        shineService.scheduleAtFixedRate(() -> runOnUiThread(this::shineStart), 2, 2, TimeUnit.SECONDS);

        // Back press always shows the interstitial and finishes, while the close button picks a
        // random destination.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                interstitialAdLoader.showInterstitialAd();
                finish();
            }
        });

        // getSimpleName is evaluated at runtime, so the prefix names the concrete class running.
        discordMessage = Tools.detectCountry() + "'den bir kullanıcı " + this.getClass().getSimpleName() + " ekranından ";

        // Asynchronous call; the price label and the message suffix fill in only when the callback
        // arrives.
        getAvailableProducts();

        // Uygulama içi satın alma
        LinearLayout takeToUserButton = findViewById(R.id.go_premium_button);
        takeToUserButton.setOnClickListener(view -> {
            // Shown before the offering check, so the else branch dismisses it again.
            loadingDialog();

            if (offering != null) {
                // Only the weekly package is ever bought here.
                makePurchase(offering.getWeekly());
            } else {
                loadingDialogDismiss();
                Toasty.error(PaywallOneActivity.this, getString(R.string.hata_tekrar_deneyin), Toasty.LENGTH_SHORT).show();
            }
        });


    }






    // Randomly sends the user to another paywall or closes with an interstitial ad
    private void goOffPaywall(Activity activity) {
        // nextInt(10) yields 0 to 9. Values 0–4 (five in ten) open PaywallDialog, 5–8 (four in
        // ten) open PaywallThreeActivity, and 9 shows an interstitial and closes. For example, rnd
        // = 3 opens PaywallDialog.
        Random random = new Random();
        int rnd = random.nextInt(10);


        if (rnd <= 4) {
            Intent intent = new Intent(activity, PaywallDialog.class);
            activity.finish();
            activity.startActivity(intent);
        } else if (rnd <= 8) {
            Intent intent = new Intent(activity, PaywallThreeActivity.class);
            activity.finish();
            activity.startActivity(intent);
        } else {
            interstitialAdLoader.showInterstitialAd();
            activity.finish();
        }
    }


    private void sentDiscord(String message) {
        new DiscordWebhookSender().sendMessageToDiscord("@everyone " + message);
    }


    private void getAvailableProducts() {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(Offerings offerings) {

                // Assigned before the null check, so a response with no current offering leaves
                // the field null.
                offering = offerings.getCurrent();

                if (offering != null) {

                    StoreProduct price= offerings.getCurrent().getWeekly().getProduct();

                    TextView priceText = findViewById(R.id.priceText);

                    // Wraps the formatted weekly price between the fiyats1 and fiyats2 strings,
                    // separated by spaces.
                    priceText.setText(getString(R.string.fiyats1) + " " + price.getPrice().getFormatted() + " " + getString(R.string.fiyats2));

                    // Appends at every successful callback, so a repeated callback would add the
                    // suffix a second time.
                    discordMessage = discordMessage + " " + price.getPrice().getFormatted() + " fiyatından " + price.getPeriod() + " abonelik satın aldı!";

                }

            }

            @Override
            public void onError(PurchasesError error) {
                // Errors are only logged, and the buy button keeps reporting an error while
                // offering is null.
                Log.e("TEDX", error.toString());
            }
        });

    }

    private void makePurchase(Package pack) {
        // A null package returns without starting a purchase.
        if (pack == null) {
            return;
        }

        Purchases.getSharedInstance().purchase(
                new PurchaseParams.Builder(this, pack).build(),
                new PurchaseCallback() {
                    @Override
                    public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo) {
                        // The purchase counts only when the "PremiumOne" entitlement is present
                        // and active.
                        EntitlementInfo premiumEntitlement = customerInfo.getEntitlements().get("PremiumOne");
                        boolean entitlement = premiumEntitlement != null && premiumEntitlement.isActive();

                        if (entitlement) {
                            EntitlementInfo myEntitlement = customerInfo.getEntitlements().get("PremiumOne");

                            if (myEntitlement != null) {
                                if (myEntitlement.isActive()) {

                                    loadingDialogDismiss();

                                    // Sends the message completed in the offerings callback, which
                                    // describes the weekly product.
                                    Tools.sentDiscordPaywall(discordMessage);

                                    // Stores the premium flag, then finishAffinity clears this
                                    // task's stack behind FirstPageActivity.
                                    Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
                                    Toasty.success(PaywallOneActivity.this, getString(R.string.ba_ar_l_art_k_premium_sun), Toasty.LENGTH_SHORT).show();
                                    Intent intent = new Intent(PaywallOneActivity.this, FirstPageActivity.class);
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull PurchasesError purchasesError, boolean userCancelled) {
                        // Cancellation and failure share one path: the dialog is dismissed and an
                        // error toast is shown.
                        loadingDialogDismiss();
                        Toasty.error(PaywallOneActivity.this, getString(R.string.hata_tekrar_deneyin), Toasty.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void shineStart() {
        // Slides the shine by button width plus its own width, so it fully crosses the button. For
        // example, 300 + 60 gives 360 px over 700 ms, and it then returns to its start.
        float shineMoveValue = selectUserLinearLyt.getWidth() + shineAnimationView.getWidth();
        Animation animation = new TranslateAnimation(0, shineMoveValue, 0, 0);
        animation.setDuration(700);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        shineAnimationView.startAnimation(animation);
    }



    public void loadingDialog() {
        // Each call builds a fresh title-less dialog with a transparent background.
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();

    }

    public void loadingDialogDismiss() {
        // A no-op until loadingDialog has run at least once.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts the shine scheduler so no tick posts to a destroyed activity.
        shineService.shutdownNow();
    }
}
