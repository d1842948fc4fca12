/*
 * Sets up a Purchases object for tests whose purchase always reports the given entitlements as
 * active. install puts one active EntitlementInfo per id into the map and stores the object in
 * sharedInstance; uninstall clears sharedInstance again, and PaywallTest does this after each
 * test.
 */
package com.revenuecat.purchases;

import com.revenuecat.purchases.models.StoreTransaction;
import com.revenuecat.purchases.interfaces.PurchaseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Test-only billing client whose purchases complete with the given entitlements active.
 */
public class PaidPurchases extends Purchases {

    private final Map<String, EntitlementInfo> entitlements = new HashMap<>();

    public static void install(String... entitlementIds) {
        PaidPurchases paid = new PaidPurchases();
        for (String id : entitlementIds) {
            // Duplicate ids collapse into one map entry.
            paid.entitlements.put(id, new EntitlementInfo(true));
        }
        sharedInstance = paid;
    }

    public static void uninstall() {
        sharedInstance = null;
    }

    @Override
    public void purchase(PurchaseParams params, PurchaseCallback callback) {
        CustomerInfo info = new CustomerInfo(new EntitlementInfos(entitlements));
        post(() -> callback.onCompleted(new StoreTransaction(), info));
    }
}
