// Stand-in for the com.revenuecat.purchases offerings callback.
package com.revenuecat.purchases.interfaces;

import androidx.annotation.NonNull;

import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;

/** Told, on the main thread, the offerings or why they could not be had. */
public interface ReceiveOfferingsCallback {

    /** Called with the offerings. */
    void onReceived(@NonNull Offerings offerings);

    /** Called when the offerings could not be had. */
    void onError(@NonNull PurchasesError error);
}
