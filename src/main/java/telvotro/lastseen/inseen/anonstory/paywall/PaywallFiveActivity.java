/*
 * Shows a full-screen paywall that sells the weekly package of the current RevenueCat offering. A
 * completed purchase counts only when the PremiumOne entitlement is active; it then sets the
 * premium preference, posts discordMessage and restarts at FirstPageActivity. A close icon appears
 * after a delay and, when tapped, randomly routes to another paywall or to an interstitial. Back
 * always shows the interstitial. A single-thread scheduler triggers a shine sweep across the buy
 * button every two seconds on the UI thread, and onDestroy stops it.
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

public class PaywallFiveActivity extends AppCompatActivity {

    private RelativeLayout selectUserLinearLyt;
    private ImageView shineAnimationView;
    private Offering offering;
    private InterstitialAdLoader interstitialAdLoader;
    /**
     * Runs only the shine ticks, and each tick hops to the UI thread because views may be touched
     * only there. It must be shut down in onDestroy, or it keeps posting to a finished activity.
     */
    private final ScheduledExecutorService shineService = Executors.newSingleThreadScheduledExecutor();
    private Dialog loading;
    /**
     * Prefix set in onCreate; price and period are appended once offerings arrive.
     */
    private String discordMessage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall_five);
        Tools.setTransparentStatusBarOnly(this);
        selectUserLinearLyt = findViewById(R.id.goPremiumButton);
        shineAnimationView = findViewById(R.id.shine);
        interstitialAdLoader = new InterstitialAdLoader(this);

        //UI
        //X butonu 2.3 saniye sonra görünür
        ImageView imageButtonClose = findViewById(R.id.imageButtonClose);
        // Close goes through goOffPaywall, unlike back, which always shows the interstitial.
        imageButtonClose.setOnClickListener(view -> goOffPaywall(PaywallFiveActivity.this));
        Handler handler = new Handler(Looper.getMainLooper());
        // The Handler is bound to the main looper, so the visibility change runs on the UI thread.
        handler.postDelayed(() -> imageButtonClose.setVisibility(View.VISIBLE),2300);


        //Parlama efekti için
        shineService.scheduleAtFixedRate(
                () -> runOnUiThread(PaywallFiveActivity.this::shineStart), 2, 2, TimeUnit.SECONDS
        );

        //Back press Admob reklamı göstermek için.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // Back skips the random routing used by the close icon and always shows the
            // interstitial, then finishes.
            @Override
            public void handleOnBackPressed() {
                interstitialAdLoader.showInterstitialAd();
                finish();
            }
        });

        discordMessage = Tools.detectCountry() + "'den bir kullanıcı " + this.getClass().getSimpleName() + " ekranından ";
        // The fetch is asynchronous, so a buy tap before it returns finds offering null and shows
        // the error toast.
        getAvailableProducts();
        LinearLayout makeBuy = findViewById(R.id.go_premium_button);
        makeBuy.setOnClickListener(view -> {
            loadingDialog();
            if(offering!=null){
                makePurchase(offering.getWeekly());
            }else{
                loadingDialogDismiss();
                Toasty.error(PaywallFiveActivity.this, getString(R.string.hata_tekrar_deneyin), Toast.LENGTH_SHORT).show();
            }
        });
    }



    /**
     * nextInt(10) yields 0 to 9. Values 0 to 4 (five of ten) open PaywallDialog, 5 to 8 (four of
     * ten) open PaywallThreeActivity, and 9 shows the interstitial and finishes. For example, 7
     * opens PaywallThreeActivity. Calling finish before startActivity still works, because finish
     * only schedules the teardown.
     */
    private void goOffPaywall(Activity activity) {
        final int numberRand = new Random().nextInt(10);
        if (numberRand <= 4) {
            Intent intent = new Intent(activity, PaywallDialog.class);
            activity.finish();
            activity.startActivity(intent);
        } else if (numberRand > 4 && numberRand <=8) {
            Intent intent = new Intent(activity, PaywallThreeActivity.class);
            activity.finish();
            activity.startActivity(intent);
        } else {
            interstitialAdLoader.showInterstitialAd();
            activity.finish();
        }
    }


    private void sentDiscord( String text){
        DiscordWebhookSender discordWebhookSender = new DiscordWebhookSender();
        discordWebhookSender.sendMessageToDiscord("@everyone " + text);
    }

    private void getAvailableProducts() {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                // Takes the current, default offering rather than a named one.
                offering = offerings.getCurrent();
                if(offering!=null){
                    // The weekly product supplies the price shown between the two price strings
                    // and the price and period added to discordMessage.
                    StoreProduct myProduct = offerings.getCurrent().getWeekly().getProduct();
                    ((TextView) findViewById(R.id.priceText)).setText(getString(R.string.fiyats1) + " " + myProduct.getPrice().getFormatted() + " " + getString(R.string.fiyats2));
                    discordMessage = discordMessage + " " + myProduct.getPrice().getFormatted() + " fiyatından " + myProduct.getPeriod() + " abonelik satın aldı!";
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                // Failure is only logged, and offering stays null, so buy taps keep showing the
                // error toast.
                Log.e("TEDX", error.toString());
            }
        });

    }


    /**
     * Returns without feedback when there is no weekly package. Otherwise the result comes back
     * through the callback.
     */
    private void makePurchase(Package packageToPurchase) {
        if (packageToPurchase == null) {
            return;
        }
        Purchases.getSharedInstance().purchase(
                new PurchaseParams.Builder(this, packageToPurchase).build(),
                new PurchaseCallback() {
                    @Override
                    public void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo) {
                        EntitlementInfo premiumEntitlement = customerInfo.getEntitlements().get("PremiumOne");
                        // Success requires the PremiumOne entitlement to be present and active;
                        // otherwise this callback does nothing.
                        if (premiumEntitlement != null && premiumEntitlement.isActive()) {
                            loadingDialogDismiss();
                            Tools.sentDiscordPaywall(discordMessage);
                            Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
                            Toasty.success(PaywallFiveActivity.this, getString(R.string.ba_ar_l_art_k_premium_sun), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PaywallFiveActivity.this, FirstPageActivity.class);
                            startActivity(intent);
                            // Clears this activity and those below it in the task, leaving
                            // FirstPageActivity as the start.
                            finishAffinity();
                        }
                    }

                    @Override
                    public void onError(@NonNull PurchasesError purchasesError, boolean userCancelled) {
                        loadingDialogDismiss();
                        Toasty.error(PaywallFiveActivity.this, getString(R.string.hata_tekrar_deneyin), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void shineStart() {
        // Slides the shine right by the button width plus its own width, so it fully crosses the
        // button. For example, a 300 px button and a 40 px shine give a 340 px move. Widths read 0
        // before layout, but the first tick comes only after 2 s.
        TranslateAnimation shineTransition = new TranslateAnimation(0.0f, selectUserLinearLyt.getWidth() + shineAnimationView.getWidth(), 0.0f, 0.0f);
        // A 700 ms sweep fits inside the 2 s period.
        shineTransition.setDuration(700);
        // Without fill-after the view snaps back to its start, ready for the next sweep.
        shineTransition.setFillAfter(false);
        shineTransition.setInterpolator(new AccelerateDecelerateInterpolator());
        shineAnimationView.startAnimation(shineTransition);
    }

    public void loadingDialog() {
        loading = new Dialog(this);
        // The title feature must be requested before setContentView.
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss() {
        // This guard covers a call made before any loading dialog exists.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow cancels the repeating shine task so no more runOnUiThread posts target this
        // destroyed activity.
        shineService.shutdownNow();
    }
}
