/*
 * Shows a compact paywall window over the previous screen that sells the weekly package of the
 * offering named "Premium Three Offering". onCreate starts an asynchronous offerings fetch, which
 * fills the offering field, writes the price text and finishes building discordMessage. The buy
 * button reads that field. A completed purchase counts only when the PremiumThree entitlement is
 * active. It then sets the premium preference, posts discordMessage through
 * Tools.sentDiscordPaywall and restarts at FirstPageActivity. The close icon and back both call
 * showInterstitialAd and finish.
 */
package telvotro.lastseen.inseen.anonstory.paywall;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import telvotro.lastseen.inseen.anonstory.tools.Tools;

public class PaywallDialog extends AppCompatActivity {

    private ImageView close, imageView;
    private LinearLayout go_premium_button;
    private ValueAnimator animator;
    /**
     * Written only by the offerings callback. It stays null until offerings arrive, or for good if
     * the named offering is absent, and the buy button checks for that null.
     */
    private Offering offering;
    private InterstitialAdLoader interstitialAdLoader;
    /**
     * Replaced on every loadingDialog call, so loadingDialogDismiss only reaches the most recent
     * instance.
     */
    private Dialog loading;
    /**
     * Built in two steps: a country and class-name prefix in onCreate, then price and period
     * appended when offerings arrive. It is sent only after a successful purchase.
     */
    private String discordMessage;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall_dialog);
        // Full width with wrap-content height plus a transparent background makes this activity
        // look like a dialog floating over the screen beneath it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        interstitialAdLoader = new InterstitialAdLoader(this);

        //UI
        imageView = findViewById(R.id.fast);
        close = findViewById(R.id.close);
        go_premium_button = findViewById(R.id.go_premium_button);
        // The pulsing scale loop starts at once and repeats indefinitely; see createAnimation.
        animator = createAnimation();
        animator.start();
       close.setOnClickListener(v -> {
           interstitialAdLoader.showInterstitialAd();
           finish();
       });

        discordMessage = Tools.detectCountry() + "'den bir kullanıcı " + this.getClass().getSimpleName() + " ekranından ";
        // The fetch is asynchronous, so a tap before it returns finds offering null and gets the
        // error toast.
        getAvailableProducts();
        go_premium_button.setOnClickListener(v -> {
            // The spinner is shown before the null check, so the else branch has to dismiss it
            // again.
            loadingDialog();
            if(offering!=null){
                makePurchase(offering.getWeekly());
            }else{
                loadingDialogDismiss();
                Toasty.error(PaywallDialog.this, getString(R.string.hata_tekrar_deneyin), Toast.LENGTH_SHORT).show();
            }
        });

        // Replaces default back handling so that back behaves like the close icon: interstitial
        // first, then finish.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                interstitialAdLoader.showInterstitialAd();
                finish();
            }
        });
    }

    private void getAvailableProducts() {
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                // Looks up a specific offering by identifier, unlike PaywallFiveActivity, which
                // uses the current default offering.
                offering = offerings.getOffering("Premium Three Offering");
                if(offering!=null){
                    // The weekly package's store product supplies both the price shown on screen
                    // and the price and period appended to discordMessage.
                    StoreProduct myProduct = offerings.getOffering("Premium Three Offering").getWeekly().getProduct();
                    ((TextView) findViewById(R.id.weeklyPrice)).setText(myProduct.getPrice().getFormatted() + getString(R.string.day));
                    discordMessage = discordMessage + " " + myProduct.getPrice().getFormatted() + " fiyatından " + myProduct.getPeriod() + " abonelik satın aldı!";
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                // Failure is only logged, and offering stays null, so every later buy tap shows
                // the error toast.
                Log.e("TEDX", error.toString());
            }
        });

    }


    /**
     * Returns without any feedback when there is no weekly package. Otherwise the result arrives
     * later on the callback below.
     */
    private void makePurchase(Package packageToPurchase) {
        if (packageToPurchase == null) {
            return;
        }
        Purchases.getSharedInstance().purchase(
                new PurchaseParams.Builder(this, packageToPurchase).build(),
                new PurchaseCallback() {
                    @Override
                    public void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo) {
                        // Unlock that great "pro" content
                        EntitlementInfo premiumEntitlement = customerInfo.getEntitlements().get("PremiumThree");
                        // Success is judged by the PremiumThree entitlement being present and
                        // active, not by the transaction alone. When it is absent or inactive,
                        // this callback does nothing.
                        if (premiumEntitlement != null && premiumEntitlement.isActive()) {
                            loadingDialogDismiss();
                            Tools.sentDiscordPaywall(discordMessage);
                            // The premium state is kept locally under
                            // ProfileConstants.prefUserIsPremium for other screens to read.
                            Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
                            Toasty.success(PaywallDialog.this, getString(R.string.ba_ar_l_art_k_premium_sun), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(PaywallDialog.this, FirstPageActivity.class);
                            startActivity(intent);
                            // finishAffinity closes this activity and those below it in the task,
                            // so FirstPageActivity becomes the new starting point.
                            finishAffinity();
                        }
                    }

                    @Override
                    public void onError(@NonNull PurchasesError purchasesError, boolean b) {
                        // This also runs when the user cancels, and the boolean is not checked, so
                        // cancelling shows the same error toast.
                        loadingDialogDismiss();
                        Toasty.error(PaywallDialog.this, getString(R.string.hata_tekrar_deneyin), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private ValueAnimator createAnimation() {
        // Scale runs between 0.98 and 1.32. With REVERSE and 300 ms, one grow-and-shrink cycle
        // takes 600 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.98f, 1.32f);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            // Both axes get the same value, so the image keeps its proportions while pulsing.
            imageView.setScaleX((Float) animation.getAnimatedValue());
            imageView.setScaleY((Float) animation.getAnimatedValue());
        });

        return animator;
    }

    public void loadingDialog() {
        loading = new Dialog(this);
        // The no-title feature must be requested before setContentView, or Android throws.
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }

    public void loadingDialogDismiss() {
        // This guard covers a call made before loadingDialog has ever created a dialog.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
