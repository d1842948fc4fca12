// Stand-in for the com.revenuecat.purchases purchase parameters.
package com.revenuecat.purchases;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Objects;

/** What to buy and from which activity; made with {@link Builder}. */
public final class PurchaseParams {

    private PurchaseParams() {
    }

    /** Builds purchase parameters. */
    public static final class Builder {

        /** Starts parameters for buying the given package from the given activity. */
        public Builder(@NonNull Activity activity, @NonNull Package packageToPurchase) {
            Objects.requireNonNull(activity, "activity");
            Objects.requireNonNull(packageToPurchase, "packageToPurchase");
        }

        /** Returns the parameters. */
        @NonNull
        public PurchaseParams build() {
            return new PurchaseParams();
        }
    }
}
