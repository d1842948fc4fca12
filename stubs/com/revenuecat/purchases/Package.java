// Stand-in for the com.revenuecat.purchases package model.
package com.revenuecat.purchases;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.models.StoreProduct;

/** One buyable choice of an offering. */
public final class Package {

    private final StoreProduct product;

    Package(@NonNull StoreProduct product) {
        this.product = product;
    }

    /** Returns the product sold. */
    @NonNull
    public StoreProduct getProduct() {
        return product;
    }
}
