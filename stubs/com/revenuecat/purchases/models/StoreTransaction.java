// Stand-in for the com.revenuecat.purchases store transaction model.
package com.revenuecat.purchases.models;

/** A completed purchase; it carries nothing here. */
public final class StoreTransaction {
}
