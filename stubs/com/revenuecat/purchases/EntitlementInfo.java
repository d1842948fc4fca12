// Stand-in for the com.revenuecat.purchases entitlement model.
package com.revenuecat.purchases;

/** One entitlement of a customer. */
public final class EntitlementInfo {

    private final boolean active;

    EntitlementInfo(boolean active) {
        this.active = active;
    }

    /** Returns whether the entitlement is in force. */
    public boolean isActive() {
        return active;
    }
}
