// Stand-in for the com.revenuecat.purchases offerings model.
package com.revenuecat.purchases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/** All offerings by id, one of which is current. */
public final class Offerings {

    private final String currentId;
    private final Map<String, Offering> all;

    Offerings(@NonNull String currentId, @NonNull Map<String, Offering> all) {
        this.currentId = currentId;
        this.all = all;
    }

    /** Returns the current offering, or null. */
    @Nullable
    public Offering getCurrent() {
        return all.get(currentId);
    }

    /** Returns the offering with the given id, or null. */
    @Nullable
    public Offering getOffering(@NonNull String id) {
        return all.get(id);
    }
}
