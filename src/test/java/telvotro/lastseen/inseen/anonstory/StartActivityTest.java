/*
 * Checks where StartActivity sends a launch and when it reloads the cached profile. Each test
 * seeds Prefs and builds the activity under Robolectric. It then compares the class name of the
 * screen that starts next. The reload shows in two Prefs values: full_name is filled in and
 * last_update changes.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import telvotro.lastseen.inseen.anonstory.datas.UserConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StartActivityTest extends AppTest {

    /**
     * Formats a time the given number of hours before now, using the pattern and default locale
     * that the last_update value uses. For example, 25 gives a time just over a day old.
     */
    private static String hoursAgo(long hours) {
        return new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours)));
    }

    private String startScreen() {
        return nextScreen(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    @Test
    public void firstLaunchOpensTheSearchPage() {
        assertEquals(FirstPageActivity.class.getName(), startScreen());
    }

    @Test
    public void signedInLaunchOpensHomeAndReloadsADayOldProfileFirst() {
        Prefs.putBoolean(UserConstants.is_login, true);
        Prefs.putString(UserConstants.username, "@harbor_bakery");
        Prefs.putString(UserConstants.last_update, hoursAgo(2));
        assertEquals(MainActivity.class.getName(), startScreen());
        // A two-hour-old update counts as fresh, so nothing is reloaded and full_name stays at the
        // empty default of Prefs.
        assertEquals("", Prefs.getString(UserConstants.full_name));

        // Twenty-five hours passes the one-day mark, so this launch reloads the profile, fills
        // full_name and writes a new last_update.
        String dayOld = hoursAgo(25);
        Prefs.putString(UserConstants.last_update, dayOld);
        assertEquals(MainActivity.class.getName(), startScreen());
        assertEquals("Harbor Bakery", Prefs.getString(UserConstants.full_name));
        assertNotEquals(dayOld, Prefs.getString(UserConstants.last_update));
    }

    @Test
    public void signedInLaunchReloadsAProfileWhoseUpdateTimeDoesNotParse() {
        Prefs.putBoolean(UserConstants.is_login, true);
        Prefs.putString(UserConstants.username, "@harbor_bakery");
        // The pattern cannot read this value, and the launch treats that the same as a stale time,
        // so the profile is still reloaded.
        Prefs.putString(UserConstants.last_update, "12:00 - 01 Ara 2026");
        assertEquals(MainActivity.class.getName(), startScreen());
        assertEquals("Harbor Bakery", Prefs.getString(UserConstants.full_name));
    }
}
