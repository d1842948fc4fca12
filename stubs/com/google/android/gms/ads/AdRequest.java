// Stand-in for the com.google.android.gms.ads ad request. It carries nothing, as no ad is
// ever served here.
package com.google.android.gms.ads;

/** A request for an ad; made with {@link Builder}. */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builds ad requests. */
    public static final class Builder {

        /** Returns the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
