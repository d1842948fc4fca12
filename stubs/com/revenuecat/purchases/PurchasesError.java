// Stand-in for the com.revenuecat.purchases error model.
package com.revenuecat.purchases;

import androidx.annotation.NonNull;

/** Why a billing call failed. */
public final class PurchasesError {

    private final String message;

    PurchasesError(@NonNull String message) {
        this.message = message;
    }

    /** Returns the error's message. */
    @NonNull
    @Override
    public String toString() {
        return message;
    }
}
