/*
 * Loads and shows one AdMob interstitial for a given activity. Construction registers a lifecycle
 * observer and starts a load at once. Each load shows a transparent loading dialog; when the load
 * succeeds or fails, the optional listener is told first and then the dialog is dismissed.
 * showInterstitialAd shows a loaded ad and drops it once it is dismissed, or starts a fresh load
 * when no ad is ready.
 */
package telvotro.lastseen.inseen.anonstory.admob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import telvotro.lastseen.inseen.anonstory.R;

public class InterstitialAdLoader {
    /**
     * Callbacks run from the load callback, before the loading dialog closes.
     */
    public interface AdLoadListener {
        void onAdLoaded();
        void onAdFailedToLoad();
    }

    private Activity activity;
    private InterstitialAd mInterstitialAd;
    private AdLoadListener mListener;
    private Dialog loading;
    /**
     * The activity must implement LifecycleOwner, as an AppCompatActivity does, or the cast throws
     * ClassCastException.
     */
    public InterstitialAdLoader(Activity activity) {
        this.activity = activity;
        // A loading dialog still up when the screen is destroyed closes with it.
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) loadingDialogDismiss();
        });
        loadInterstitialAd();
    }
    //loading dialog
    public void loadingDialog(Context ctx) {
        // Each call creates a new dialog and overwrites the field, so loadingDialogDismiss closes
        // only the latest one.
        loading = new Dialog(ctx);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loading.setContentView(R.layout.dialog_loading);
        // A transparent window background leaves only the dialog_loading layout visible.
        loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loading.show();
    }
    public void loadingDialogDismiss() {
        if(loading != null) {
            loading.dismiss();
        }
    }

    public void loadInterstitialAd() {
        loadingDialog(activity);
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity,activity.getString(R.string.interstitial_ad_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // A listener set after this point is never told about the current load.
                        mInterstitialAd = interstitialAd;
                        if (mListener != null) {
                            mListener.onAdLoaded();
                        }
                        loadingDialogDismiss();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the reference makes the next show call start a new load.
                        mInterstitialAd = null;
                        if (mListener != null) {
                            mListener.onAdFailedToLoad();
                        }
                        loadingDialogDismiss();
                    }
                });
    }

    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the spent ad after dismissal means the next show call loads a fresh
                    // one instead of reusing it.
                    mInterstitialAd = null;
                }
            });
            mInterstitialAd.show(activity);
        }  else {
            // This only loads. Nothing here shows the new ad when it arrives, so show must be
            // called again later, for example from the listener's onAdLoaded.
            loadInterstitialAd();
        }
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.mListener = listener;
    }
}
