// Stand-in for the com.google.android.gms.ads full screen content callback.
package com.google.android.gms.ads;

/** Told about a full screen ad's life; override what is needed. */
public abstract class FullScreenContentCallback {

    /** Called when the ad was closed. */
    public void onAdDismissedFullScreenContent() {
    }
}
