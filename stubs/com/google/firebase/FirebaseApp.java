// Stand-in for the com.google.firebase app handle: it only keeps the application context.
package com.google.firebase;

import android.content.Context;

/** The app's single default instance, holding its application context. */
public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Sets up the default instance for the given context's application and returns it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext();
        instance = new FirebaseApp(app != null ? app : context);
        return instance;
    }

    /** Returns the default instance; initializeApp must have been called first. */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp.initializeApp(Context) was not called");
        }
        return instance;
    }

    /** Returns the application context given at initialisation. */
    public Context getApplicationContext() {
        return applicationContext;
    }
}
