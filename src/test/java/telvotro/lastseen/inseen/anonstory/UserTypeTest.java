/*
 * Each test seeds one account-type flag, a username and a pk into cleared Prefs, and opens a list
 * screen. It then waits for the view that type should lead to: the blur image, the empty image, or
 * a grid with a known number of items. Loading is asynchronous, so the checks wait rather than
 * read at once.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.highlightshow.HighlightListActivity;
import telvotro.lastseen.inseen.anonstory.postshow.PostListActivity;
import telvotro.lastseen.inseen.anonstory.storyshow.StoryListActivity;

/**
 * How each list screen treats the four account types that Tools.getUserType tells apart.
 */
public class UserTypeTest extends AppTest {

    /**
     * Indexed by account type minus one. Types 1 and 2 are the private flags, and 3 and 4 are the
     * open ones, each with and without media.
     */
    private static final String[] FLAGS = {ProfileConstants.prefSecretYesMedias, ProfileConstants.prefSecretNoMedias,
            ProfileConstants.prefOpenYesMedias, ProfileConstants.prefOpenNoMedias};

    private static <T extends Activity> T open(Class<T> screen, int type, String username, String pk) {
        // Clearing first means only the given type flag is set, with no flag or premium value left
        // from an earlier open.
        Prefs.clear();
        Prefs.putBoolean(FLAGS[type - 1], true);
        Prefs.putString(UserConstants.username, "@" + username);
        Prefs.putString(DetailConstants.user_pk, pk);
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void waitVisible(Activity screen, int id) {
        waitUntil(() -> screen.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private static void waitForItems(Activity screen, int count) {
        GridView grid = screen.findViewById(R.id.selectGridView);
        waitUntil(() -> grid.getAdapter().getCount() == count);
    }

    @Test
    public void privateAccountsShowNoStoriesOrHighlights() {
        for (Class<? extends Activity> screen : java.util.List.of(StoryListActivity.class, HighlightListActivity.class)) {
            waitVisible(open(screen, 1, "nora_closed", "5120000001"), R.id.blur_image);
            waitVisible(open(screen, 2, "quiet_owl", "5120000002"), R.id.blur_image);
            // The premium flag is added on top of the type-2 Prefs left by the previous open. With
            // premium, the blur is gone and the empty placeholder shows.
            Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
            Activity premium = Robolectric.buildActivity(screen).setup().get();
            waitVisible(premium, R.id.empty_image);
            assertEquals(View.GONE, premium.findViewById(R.id.blur_image).getVisibility());
            // Open accounts list their items: harbor_bakery has three stories or two highlights,
            // and empty_canvas has one item.
            waitForItems(open(screen, 3, "harbor_bakery", "5120000003"), screen == StoryListActivity.class ? 3 : 2);
            waitForItems(open(screen, 4, "empty_canvas", "5120000004"), 1);
        }
    }

    @Test
    public void postsShowOnlyForOpenAccountsWithPosts() {
        waitVisible(open(PostListActivity.class, 1, "nora_closed", ""), R.id.blur_image);
        // No waiting is needed for these types, because the empty image is already visible right
        // after setup.
        assertEquals(View.VISIBLE, open(PostListActivity.class, 2, "quiet_owl", "").findViewById(R.id.empty_image).getVisibility());
        assertEquals(View.VISIBLE, open(PostListActivity.class, 4, "empty_canvas", "").findViewById(R.id.empty_image).getVisibility());
        waitForItems(open(PostListActivity.class, 3, "harbor_bakery", ""), 4);
        // An unknown username under the open type with media also ends on the blur image.
        waitVisible(open(PostListActivity.class, 3, "nobody_here", ""), R.id.blur_image);
    }
}
