// Stand-in for the com.pixplicity.easyprefs preferences library: a static facade over
// android SharedPreferences.
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

/** Static access to one SharedPreferences file, set up once with {@link Builder}. */
public final class Prefs {

    private static SharedPreferences preferences;

    private Prefs() {
    }

    /** Returns the string stored under key, or "" when there is none. */
    public static String getString(String key) {
        return getString(key, "");
    }

    /** Returns the string stored under key, or def when there is none. */
    public static String getString(String key, String def) {
        return preferences().getString(key, def);
    }

    /** Returns the boolean stored under key, or false when there is none. */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /** Returns the boolean stored under key, or def when there is none. */
    public static boolean getBoolean(String key, boolean def) {
        return preferences().getBoolean(key, def);
    }

    /** Stores a string under key. */
    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /** Stores a boolean under key. */
    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    /** Removes every stored value. */
    public static void clear() {
        preferences().edit().clear().apply();
    }

    private static SharedPreferences preferences() {
        if (preferences == null) {
            throw new IllegalStateException("Prefs used before Prefs.Builder().build()");
        }
        return preferences;
    }

    /** Binds Prefs to the private preferences file named after the context's package. */
    public static final class Builder {

        private Context context;

        /** Sets the context whose package names the preferences file. */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** Opens the preferences file; Prefs reads and writes it from now on. */
        public void build() {
            if (context == null) {
                throw new IllegalStateException("Prefs.Builder needs a context");
            }
            preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
    }
}
