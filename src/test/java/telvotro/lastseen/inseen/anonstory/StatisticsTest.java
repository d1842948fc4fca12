/*
 * Exercises StatisticsActivity. Opened from the home tile, it loads an account's figures into its
 * text views. Zero figures are replaced by the premium-only notice unless the premium flag is set.
 * Closing the activity early must leave no dialog showing. Values arrive asynchronously, so each
 * check first waits until one target text appears and only then reads the rest.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.StatisticsConstants;
import telvotro.lastseen.inseen.anonstory.statistics.StatisticsActivity;

import java.time.Duration;

public class StatisticsTest extends AppTest {

    @Test
    public void statisticsTileFetchesAndShowsTheStatistics() {
        MainActivity main = signIn("harbor_bakery");
        main.findViewById(R.id.show_statistics).performClick();
        StatisticsActivity stats = launch(nextStarted(main));
        // Waiting for the likes total makes sure loading has finished before the other fields are
        // read.
        waitUntil(() -> text(stats, R.id.likesCountText).equals("5985"));
        assertEquals("1496", text(stats, R.id.averageCountOfLikesText));
        assertEquals("4 days", text(stats, R.id.averageTimeBetweenPostsText));
        assertEquals("Bakery", text(stats, R.id.user_category_text));
        assertEquals(stats.getString(R.string.letme), text(stats, R.id.is_business_text));
        assertEquals(stats.getString(R.string.only_premium), text(stats, R.id.public_email_text));
    }

    @Test
    public void missingStatisticsAreMaskedUnlessPremium() {
        // With no sign-in, these zero values seeded in Prefs count as missing figures, so a
        // non-premium screen masks them.
        Prefs.putString(StatisticsConstants.averageCountOfLikes, "0");
        Prefs.putString(StatisticsConstants.percentOfFollowersWhoLikes, "0");
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        waitUntil(() -> text(stats, R.id.averageCountOfLikesText).equals(stats.getString(R.string.only_premium)));
        assertEquals(stats.getString(R.string.only_premium), text(stats, R.id.percentOfFollowersWhoLikesText));

        // Once premium is set, the same zeros are shown as they are, and the percentage gets a
        // leading %.
        Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
        StatisticsActivity premium = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        waitUntil(() -> text(premium, R.id.averageCountOfLikesText).equals("0"));
        assertEquals("%0", text(premium, R.id.percentOfFollowersWhoLikesText));
    }

    @Test
    public void closingBeforeTheValuesShowLeavesNoDialog() {
        ActivityController<StatisticsActivity> controller = Robolectric.buildActivity(StatisticsActivity.class).setup();
        // The activity is torn down before its values show. Idling the main looper for two seconds
        // lets any delayed work run. The latest dialog must exist, since one was opened on setup,
        // but it must no longer be showing.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
