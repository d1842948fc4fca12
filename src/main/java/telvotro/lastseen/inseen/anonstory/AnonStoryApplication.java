package telvotro.lastseen.inseen.anonstory;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Sets up the preferences and Firebase before the first screen uses them.
 */
public class AnonStoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new Prefs.Builder().setContext(this).build();
        FirebaseApp.initializeApp(this);
    }
}
