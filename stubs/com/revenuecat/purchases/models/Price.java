// Stand-in for the com.revenuecat.purchases price model.
package com.revenuecat.purchases.models;

import androidx.annotation.NonNull;

/** A product's price. */
public final class Price {

    private final String formatted;

    /** Makes a price shown as the given text, e.g. "$4.99". */
    public Price(@NonNull String formatted) {
        this.formatted = formatted;
    }

    /** Returns the price as shown to the user. */
    @NonNull
    public String getFormatted() {
        return formatted;
    }
}
