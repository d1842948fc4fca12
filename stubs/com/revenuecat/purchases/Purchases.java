// Stand-in for the com.revenuecat.purchases billing client. Nothing can be bought here, so the
// customer is always unpaid.
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreProduct;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The billing client; every answer is posted to the main thread. */
public class Purchases {

    static Purchases sharedInstance;

    Purchases() {
    }

    /** Returns the single instance, made on first use. */
    @NonNull
    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new Purchases();
        }
        return sharedInstance;
    }

    /** Answers with the customer's info, which holds no entitlement. */
    public void restorePurchases(@NonNull ReceiveCustomerInfoCallback callback) {
        post(() -> callback.onReceived(new CustomerInfo(new EntitlementInfos(Collections.emptyMap()))));
    }

    /**
     * Answers with a current offering and a "Premium Three Offering", each with a weekly and a
     * monthly package.
     */
    public void getOfferings(@NonNull ReceiveOfferingsCallback callback) {
        Map<String, Offering> all = new HashMap<>();
        all.put("default", offering());
        all.put("Premium Three Offering", offering());
        Offerings offerings = new Offerings("default", all);
        post(() -> callback.onReceived(offerings));
    }

    /** Fails with onError(error, false), as nothing can be bought here. */
    public void purchase(@NonNull PurchaseParams params, @NonNull PurchaseCallback callback) {
        PurchasesError error = new PurchasesError("The store is not available.");
        post(() -> callback.onError(error, false));
    }

    private static Offering offering() {
        return new Offering(new Package(new StoreProduct(new Price("$4.99"), "P1W")),
                new Package(new StoreProduct(new Price("$12.99"), "P1M")));
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
