// Stand-in for the com.revenuecat.purchases customer info callback.
package com.revenuecat.purchases.interfaces;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;

/** Told, on the main thread, the customer's info or why it could not be had. */
public interface ReceiveCustomerInfoCallback {

    /** Called with the customer's info. */
    void onReceived(@NonNull CustomerInfo customerInfo);

    /** Called when the info could not be had. */
    void onError(@NonNull PurchasesError error);
}
