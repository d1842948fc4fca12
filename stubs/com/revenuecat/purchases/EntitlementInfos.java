// Stand-in for the com.revenuecat.purchases entitlements collection.
package com.revenuecat.purchases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** A customer's entitlements by id. */
public final class EntitlementInfos {

    private final Map<String, EntitlementInfo> all;

    EntitlementInfos(@NonNull Map<String, EntitlementInfo> all) {
        this.all = all;
    }

    /** Returns the entitlement with the given id, or null if the customer never had it. */
    @Nullable
    public EntitlementInfo get(@NonNull String id) {
        return all.get(id);
    }
}
