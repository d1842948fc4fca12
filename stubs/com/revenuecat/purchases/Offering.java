// Stand-in for the com.revenuecat.purchases offering model.
package com.revenuecat.purchases;

import androidx.annotation.Nullable;

/** A set of packages shown together on a paywall. */
public final class Offering {

    private final Package weekly;
    private final Package monthly;

    Offering(@Nullable Package weekly, @Nullable Package monthly) {
        this.weekly = weekly;
        this.monthly = monthly;
    }

    /** Returns the weekly package, or null. */
    @Nullable
    public Package getWeekly() {
        return weekly;
    }

    /** Returns the monthly package, or null. */
    @Nullable
    public Package getMonthly() {
        return monthly;
    }
}
