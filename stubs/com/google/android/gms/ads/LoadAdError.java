// Stand-in for the com.google.android.gms.ads load error: a code and a message.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/** Why an ad did not load. */
public final class LoadAdError {

    private final int code;
    private final String message;

    /** Makes an error with the given code and message. */
    public LoadAdError(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    /** Returns the error code. */
    public int getCode() {
        return code;
    }

    /** Returns the error message. */
    @NonNull
    public String getMessage() {
        return message;
    }
}
