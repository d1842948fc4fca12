/*
 * Shows a subscription screen with two selectable plans (weekly and monthly), an auto-advancing
 * page carousel, a recurring shine sweep over the premium button and a close button that appears
 * after a delay. onCreate wires the views and click listeners, starts a single-thread scheduler
 * for the shine and a Timer for the carousel, and asks Purchases for offerings. The offerings
 * callback stores the current Offering and fills both price labels. The buy button purchases the
 * package chosen by isWeekly, and an active "PremiumOne" entitlement marks the user premium and
 * restarts the app at FirstPageActivity. The Timer is cancelled in onStop and the shine scheduler
 * is shut down in onDestroy.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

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
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import es.dmoral.toasty.Toasty;

import telvotro.lastseen.inseen.anonstory.FirstPageActivity;
import telvotro.lastseen.inseen.anonstory.R;
import telvotro.lastseen.inseen.anonstory.admob.InterstitialAdLoader;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.discord.DiscordWebhookSender;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PaywallFourActivity extends AppCompatActivity {

    private RelativeLayout selectUserLinearLyt;
    /**
     * Prefix set in onCreate from the detected country and the class name; makePurchase appends
     * the bought package's price and period before passing it to Tools.sentDiscordPaywall.
     */
    private String discordMessage;
    private ImageView shineAnimationView;
    /**
     * Current offering from the last getOfferings callback. It is null until that callback
     * arrives, or when no current offering exists, and in either case the buy button shows an
     * error toast instead of purchasing.
     */
    private Offering offering;
    /**
     * Holds only the most recent loading dialog, because loadingDialog replaces it on every call;
     * loadingDialogDismiss dismisses this one.
     */
    private Dialog loading;
    private InterstitialAdLoader interstitialAdLoader;
    /**
     * A single background thread whose only task is posting shineStart to the UI thread every 2
     * seconds.
     */
    private final ScheduledExecutorService shineService = Executors.newSingleThreadScheduledExecutor();
    private ViewAdapter viewAdapter;
    private ViewPager viewPager;
    private DotsIndicator dotsIndicator;
    /**
     * Receives carousel steps from the Timer thread. The no-argument constructor binds it to the
     * looper of the thread that creates the activity.
     */
    private Handler handler = new Handler();
    private Timer timer;
    /**
     * The carousel's first step comes 2500 ms after onCreate.
     */
    private final long DELAY_MS = 2500;
    /**
     * Gap between carousel steps, so with DELAY_MS the pages change at 2.5 s, 5.5 s, 8.5 s and so
     * on.
     */
    private final long PERIOD_MS = 3000;
    private LinearLayout cardWeekly,cardMonthly;
    /**
     * Selected plan. It starts true, so a tap on buy with no card chosen purchases the weekly
     * package.
     */
    private boolean isWeekly = true;
    /**
     * Check marks: OneOne and OneTwo sit on the weekly card, TwoOne and TwoTwo on the monthly
     * card. The first of each pair shows when that card is selected, the second when it is not.
     */
    private AppCompatImageView selectItemOneOne,selectItemOneTwo,selectItemTwoOne,selectItemTwoTwo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paywall_four);
        Tools.setTransparentStatusBarOnly(this);

        interstitialAdLoader = new InterstitialAdLoader(this);



        selectUserLinearLyt = findViewById(R.id.goPremiumButton);
        shineAnimationView = findViewById(R.id.shine);
        cardWeekly = findViewById(R.id.cardWeekly);
        cardMonthly = findViewById(R.id.cardMonthly);
        selectItemOneOne = findViewById(R.id.selectItemOneOne);
        selectItemOneTwo = findViewById(R.id.selectItemOneTwo);
        selectItemTwoOne = findViewById(R.id.selectItemTwoOne);
        selectItemTwoTwo = findViewById(R.id.selectItemTwoTwo);

        ImageView imgClose = findViewById(R.id.imgClose);
        // Closing goes through goOffPaywall, which may open another paywall instead of simply
        // leaving.
        imgClose.setOnClickListener(v-> {
            goOffPaywall(PaywallFourActivity.this);
        });

        // A separate main-looper Handler that shows the close button 2300 ms after creation; it is
        // not the class field.
        Handler handler= new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            imgClose.setVisibility(View.VISIBLE);
        }, 2300);

        // Waits 2 seconds, then repeats every 2 seconds. The view animation itself must run on the
        // main thread, so each tick is posted there through runOnUiThread.
        shineService.scheduleAtFixedRate(() -> runOnUiThread(this::shineStart), 2, 2, TimeUnit.SECONDS);

        // Back press always shows the interstitial and finishes, unlike the close button, which
        // picks a random destination.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                interstitialAdLoader.showInterstitialAd();
                finish();
            }
        });

        viewPager = findViewById(R.id.view_pager);
        dotsIndicator = findViewById(R.id.dots_indicator);
        viewAdapter = new ViewAdapter(this);
        viewPager.setAdapter(viewAdapter);
        dotsIndicator.setViewPager(viewPager);

        timer = new Timer();
        // The Timer thread cannot touch views, so each tick only posts the update Runnable to the
        // handler.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(update);
            }
        }, DELAY_MS, PERIOD_MS);

        // Set up the click listener for the weekly view
        cardWeekly.setOnClickListener(v -> {
            cardWeekly.setBackgroundResource(R.drawable.background_paywall_item);
            selectItemOneOne.setVisibility(View.VISIBLE);
            selectItemOneTwo.setVisibility(View.GONE);

            cardMonthly.setBackgroundResource(R.drawable.paywall_item_background_two);
            selectItemTwoOne.setVisibility(View.GONE);
            selectItemTwoTwo.setVisibility(View.VISIBLE);
            isWeekly = true;
        });

        // Mirrors the weekly listener: highlights the monthly card, swaps both cards' check marks
        // and sets isWeekly to false.
        cardMonthly.setOnClickListener(v -> {
            cardMonthly.setBackgroundResource(R.drawable.background_paywall_item);
            selectItemTwoOne.setVisibility(View.VISIBLE);
            selectItemTwoTwo.setVisibility(View.GONE);

            cardWeekly.setBackgroundResource(R.drawable.paywall_item_background_two);
            selectItemOneOne.setVisibility(View.GONE);
            selectItemOneTwo.setVisibility(View.VISIBLE);
            isWeekly = false;
        });






        // getSimpleName is read at runtime, so the message names the class actually running.
        discordMessage = Tools.detectCountry() + "'den bir kullanıcı " + this.getClass().getSimpleName() + " ekranından ";

        // Asynchronous call; offering stays null and the price labels stay unchanged until the
        // callback runs.
        getAvailableProducts();

        // Uygulama içi satın alma
        LinearLayout takeToUserButton = findViewById(R.id.go_premium_button);
        takeToUserButton.setOnClickListener(view1 -> {
            // The dialog is shown before offering is checked, so the else branch has to dismiss it
            // again.
            loadingDialog();

            if (offering != null) {
                if (isWeekly) {
                    makePurchase(offering.getWeekly());
                }else {
                    makePurchase(offering.getMonthly());
                }


            } else {
                loadingDialogDismiss();
                Toasty.error(PaywallFourActivity.this, getString(R.string.hata_tekrar_deneyin), Toasty.LENGTH_SHORT).show();
            }
        });


    }






    // Randomly sends the user to another paywall or closes with an interstitial ad
    private void goOffPaywall(Activity activity) {
        // nextInt(10) gives 0 to 9. Values 0–4 (five in ten) open PaywallDialog, 5–8 (four in ten)
        // open PaywallThreeActivity, and 9 shows an interstitial and closes. For example, rnd = 7
        // opens PaywallThreeActivity.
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

                // Assigned before the null check, so a response with no current offering resets
                // the field to null.
                offering = offerings.getCurrent();

                if (offering != null) {

                    // Reads the weekly and monthly products of the current offering and shows each
                    // one's formatted price string.
                    StoreProduct priceWeek= offerings.getCurrent().getWeekly().getProduct();
                    StoreProduct priceMonth= offerings.getCurrent().getMonthly().getProduct();

                    TextView priceText = findViewById(R.id.weeklyPrice);
                    TextView priceTexts = findViewById(R.id.monthlyPrice);

                    priceText.setText(priceWeek.getPrice().getFormatted());
                    priceTexts.setText(priceMonth.getPrice().getFormatted());

                }

            }

            @Override
            public void onError(PurchasesError error) {
                // Failures are only logged under tag "TEDX". offering keeps its previous value,
                // which is null if no earlier call succeeded.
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
                        // The purchase counts only when the "PremiumOne" entitlement exists and is
                        // active.
                        EntitlementInfo premiumEntitlement = customerInfo.getEntitlements().get("PremiumOne");
                        boolean entitlement = premiumEntitlement != null && premiumEntitlement.isActive();

                        if (entitlement) {
                            EntitlementInfo myEntitlement = customerInfo.getEntitlements().get("PremiumOne");

                            if (myEntitlement != null) {
                                if (myEntitlement.isActive()) {

                                    loadingDialogDismiss();

                                    // Uses the purchased package's price and period, so the
                                    // message matches whichever plan was bought.
                                    discordMessage = discordMessage + " " + pack.getProduct().getPrice().getFormatted() + " fiyatından " + pack.getProduct().getPeriod() + " abonelik satın aldı!";
                                    Tools.sentDiscordPaywall(discordMessage);

                                    // Stores the premium flag in Prefs, then starts
                                    // FirstPageActivity. finishAffinity closes this task's stack
                                    // so the user cannot go back to the paywall.
                                    Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
                                    Toasty.success(PaywallFourActivity.this, getString(R.string.ba_ar_l_art_k_premium_sun), Toasty.LENGTH_SHORT).show();
                                    Intent intent = new Intent(PaywallFourActivity.this, FirstPageActivity.class);
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull PurchasesError purchasesError, boolean userCancelled) {
                        // Cancellation and failure are handled the same way: the loading dialog is
                        // dismissed and an error toast is shown; userCancelled is not read.
                        loadingDialogDismiss();
                        Toasty.error(PaywallFourActivity.this, getString(R.string.hata_tekrar_deneyin), Toasty.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void shineStart() {
        // The travel distance is button width plus shine width, so the shine fully crosses the
        // button. For example, a 300 px button and a 60 px shine give a 360 px slide over 700 ms,
        // after which fillAfter(false) snaps it back.
        float shineMoveValue = selectUserLinearLyt.getWidth() + shineAnimationView.getWidth();
        Animation animation = new TranslateAnimation(0, shineMoveValue, 0, 0);
        animation.setDuration(700);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        shineAnimationView.startAnimation(animation);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Zamanlayıcıyı temizle
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward and wraps to the first page after the last one. With 3 pages
            // the order is 0→1→2→0.
            if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            } else {
                viewPager.setCurrentItem(0, true);
            }
        }
    };


    public void loadingDialog() {
        // Each call creates a new title-less dialog with a transparent window background.
        loading = new Dialog(this);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();

    }

    public void loadingDialogDismiss() {
        // Does nothing if loadingDialog has never been called.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts the scheduler so no shine tick reaches runOnUiThread after destruction.
        shineService.shutdownNow();
    }
}
