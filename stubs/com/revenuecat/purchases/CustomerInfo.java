// Stand-in for the com.revenuecat.purchases customer info model.
package com.revenuecat.purchases;

import androidx.annotation.NonNull;

/** What a customer is entitled to. */
public final class CustomerInfo {

    private final EntitlementInfos entitlements;

    CustomerInfo(@NonNull EntitlementInfos entitlements) {
        this.entitlements = entitlements;
    }

    /** Returns the customer's entitlements. */
    @NonNull
    public EntitlementInfos getEntitlements() {
        return entitlements;
    }
}
