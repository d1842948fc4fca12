// Stand-in for the com.google.android.gms.ads interstitial load callback.
package com.google.android.gms.ads.interstitial;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;

/** Told, on the main thread, how loading an interstitial ad ended. */
public abstract class InterstitialAdLoadCallback {

    /** Called with the loaded ad. */
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
    }

    /** Called when no ad could be loaded. */
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
