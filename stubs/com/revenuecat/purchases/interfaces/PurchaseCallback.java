// Stand-in for the com.revenuecat.purchases purchase callback.
package com.revenuecat.purchases.interfaces;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.models.StoreTransaction;

/** Told, on the main thread, how a purchase ended. */
public interface PurchaseCallback {

    /** Called when the purchase went through, with the customer's new info. */
    void onCompleted(@NonNull StoreTransaction storeTransaction, @NonNull CustomerInfo customerInfo);

    /** Called when the purchase failed or the user cancelled it. */
    void onError(@NonNull PurchasesError error, boolean userCancelled);
}
