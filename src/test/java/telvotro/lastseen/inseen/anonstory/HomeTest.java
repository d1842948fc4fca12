/*
 * Checks the home screen against the stub server's harbor_bakery account. After a fresh sign-in it
 * shows the account's counts and no reload offer. A profile whose last_update is two hours old, or
 * doesn't parse, shows the reload row. Tapping reload restarts MainActivity with refreshed counts.
 * When the info API is unreachable, the profile endpoint supplies them, and an empty answer from
 * that endpoint gives a not-found toast. homeWithOldProfile seeds Prefs directly instead of
 * searching.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

public class HomeTest extends AppTest {

    /**
     * Opens home for a signed-in account whose profile was loaded two hours ago.
     */
    private MainActivity homeWithOldProfile() {
        // Seeding Prefs signs the account in without a search; the counts start at 0, so a reload
        // that stores 15234 shows up.
        Prefs.putBoolean(UserConstants.is_login, true);
        Prefs.putString(UserConstants.username, "@harbor_bakery");
        Prefs.putString(UserConstants.followers_count, "0");
        Prefs.putString(UserConstants.following_count, "0");
        // The time is formatted with the default locale, so it parses back, unlike "Ara" below; 2
        // * 3600_000 ms = 7,200,000 ms puts it two hours back.
        Prefs.putString(UserConstants.last_update, new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 2 * 3600_000)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // As in signIn, an unpaid home starts another screen at once; dropping it here leaves the
        // queue to the restart that reload triggers.
        nextStarted(main);
        return main;
    }

    @Test
    public void homeShowsTheAccountWithItsCounts() {
        MainActivity main = signIn("harbor_bakery");
        assertEquals("@harbor_bakery", text(main, R.id.usernameText));
        assertEquals("4", text(main, R.id.postCount));
        assertEquals("15.2K", text(main, R.id.followersCount));
        assertEquals("412", text(main, R.id.followingCount));
        // Moving the clock 31 s on lets delayed main-looper work run before the row is checked as
        // still GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, main.findViewById(R.id.reload_lyt).getVisibility());
    }

    @Test
    public void hourOldProfileOffersAReload() {
        MainActivity main = homeWithOldProfile();
        View reload = main.findViewById(R.id.reload_lyt);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        // The restart is read only after the reload has written the stub's exact follower count,
        // 15234, which shows on screen as 15.2K.
        reload.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(main));
        assertEquals("15234", Prefs.getString(UserConstants.followers_count));
    }

    @Test
    public void reloadFallsBackToTheProfileEndpointWhenTheInfoApiIsUnreachable() {
        // The info API base points at loopback port 9, so its calls fail, while BASE_URL_TWO stays
        // on the stub server; restoreClient in AppTest puts both back after the test.
        System.setProperty(StatisticsClient.BASE_URL_SETTING, "http://127.0.0.1:9/");
        MainActivity main = homeWithOldProfile();
        main.findViewById(R.id.reload_lyt).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(main));
        assertEquals("15234", Prefs.getString(UserConstants.followers_count));
        // Only the info API's photo address is prefixed with the image proxy.
        assertFalse(Prefs.getString(UserConstants.profile_photo).startsWith("https://cdn.instanavigation.com/"));
        // The photo must still be stored, only without the proxy prefix.
        assertNotEquals("", Prefs.getString(UserConstants.profile_photo));
    }

    @Test
    public void profileWhoseUpdateTimeDoesNotParseOffersAReload() {
        Prefs.putBoolean(UserConstants.is_login, true);
        Prefs.putString(UserConstants.followers_count, "0");
        Prefs.putString(UserConstants.following_count, "0");
        // A month name from another locale fails the parse, and home treats that like an old
        // profile.
        Prefs.putString(UserConstants.last_update, "12:00 - 01 Ara 2026");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View reload = main.findViewById(R.id.reload_lyt);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
    }

    @Test
    public void reloadOfAnAccountTheProfileEndpointAnswersWithoutResultIsNotFound() throws Exception {
        System.setProperty(StatisticsClient.BASE_URL_SETTING, "http://127.0.0.1:9/");
        // answering("{}") returns 200 with an empty object for every path, so the profile endpoint
        // is reached but yields no result.
        System.setProperty(StatisticsClient.BASE_URL_TWO_SETTING, answering("{}"));
        MainActivity main = homeWithOldProfile();
        main.findViewById(R.id.reload_lyt).performClick();
        assertEquals(main.getString(R.string.user_not_found), nextToast());
    }
}
