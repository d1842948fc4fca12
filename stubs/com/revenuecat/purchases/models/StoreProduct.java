// Stand-in for the com.revenuecat.purchases store product model.
package com.revenuecat.purchases.models;

import androidx.annotation.NonNull;

/** A subscription product: its price and billing period. */
public final class StoreProduct {

    private final Price price;
    private final String period;

    /** Makes a product with the given price and ISO 8601 period, e.g. "P1W". */
    public StoreProduct(@NonNull Price price, @NonNull String period) {
        this.price = price;
        this.period = period;
    }

    /** Returns the price. */
    @NonNull
    public Price getPrice() {
        return price;
    }

    /** Returns the billing period in ISO 8601 form, e.g. "P1M". */
    @NonNull
    public String getPeriod() {
        return period;
    }
}
