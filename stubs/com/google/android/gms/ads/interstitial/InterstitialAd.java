// Stand-in for the com.google.android.gms.ads interstitial ad. No ad is ever served here, so
// every load ends in onAdFailedToLoad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** A full screen ad; instances come only from a successful {@link #load}. */
public abstract class InterstitialAd {

    /** Error code for a request that got no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Loads an ad for the given unit. Here none is served: the callback's onAdFailedToLoad is
     * posted to the main thread.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId,
            @NonNull AdRequest adRequest, @NonNull InterstitialAdLoadCallback loadCallback) {
        LoadAdError error = new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show for " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(error));
    }

    /** Sets the callback told about the shown ad. */
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    /** Shows the ad over the given activity. */
    public abstract void show(@NonNull Activity activity);
}
