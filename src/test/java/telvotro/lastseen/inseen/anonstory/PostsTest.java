/*
 * Covers the posts tile. The grid lists the stub account's four posts. The first post opens as an
 * image with its link, and the second opens as a video with the video badge shown. Closing the
 * list screen during setup leaves no dialog showing.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.postshow.PostDialogActivity;
import telvotro.lastseen.inseen.anonstory.postshow.PostListActivity;

public class PostsTest extends AppTest {

    @Test
    public void postsTileListsThePostsAndOpensOne() {
        MainActivity main = signIn("harbor_bakery");
        main.findViewById(R.id.show_post).performClick();
        PostListActivity list = launch(nextStarted(main));
        GridView grid = list.findViewById(R.id.selectGridView);
        waitUntil(() -> grid.getAdapter().getCount() == 4);

        // Getting the cell from the adapter and clicking it runs the item's click handler, which
        // starts the post screen with its extras.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent image = nextStarted(list);
        // The default of true makes the assertion fail if is_video is missing.
        assertFalse(image.getBooleanExtra("is_video", true));
        assertTrue(image.getStringExtra("post_link").endsWith("post_930001.jpg"));
        assertEquals(list.getString(R.string.post_view), text(launch(image), R.id.post_title));

        grid.getAdapter().getView(1, null, grid).performClick();
        PostDialogActivity video = launch(nextStarted(list));
        assertEquals(list.getString(R.string.video_view), text(video, R.id.post_title));
        assertEquals(View.VISIBLE, video.findViewById(R.id.is_video).getVisibility());
    }

    @Test
    public void closingWhileLoadingLeavesNoDialog() {
        Prefs.putBoolean(ProfileConstants.prefSecretYesMedias, true);
        Robolectric.buildActivity(PostListActivity.class).setup().pause().stop().destroy();
        // getLatestDialog must not be null here, so a dialog was shown during setup, and the
        // destroy must have dismissed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
