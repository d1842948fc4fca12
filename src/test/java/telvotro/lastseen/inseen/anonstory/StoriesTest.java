/*
 * Covers the story screens. The home tile opens StoryListActivity, whose grid marks each item as
 * image or video. Tapping a video row opens StoryViewActivity with the URL and type as extras.
 * Saving a story waits for the storage permission. The list falls back to a second source when
 * loading by id fails, except for highlights. The thumbnail is the smallest size offered.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.storyshow.ModelStory;
import telvotro.lastseen.inseen.anonstory.storyshow.StoryListActivity;
import telvotro.lastseen.inseen.anonstory.storyshow.StoryViewActivity;

import java.io.File;
import java.util.Arrays;

public class StoriesTest extends AppTest {

    /**
     * Builds StoryViewActivity the way the list starts it: the media URL goes in itemList and
     * "image" or "video" goes in typeList.
     */
    private static StoryViewActivity view(String url, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryViewActivity.class)
                .putExtra("itemList", url).putExtra("typeList", type);
        return Robolectric.buildActivity(StoryViewActivity.class, intent).setup().get();
    }

    @Test
    public void storiesTileListsTheStoriesAndOpensOne() {
        MainActivity main = signIn("harbor_bakery");
        main.findViewById(R.id.show_story).performClick();
        StoryListActivity list = launch(nextStarted(main));
        GridView grid = list.findViewById(R.id.selectGridView);
        // The grid fills asynchronously with the three harbor_bakery stories, and the second of
        // them is a video.
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        ModelStory video = (ModelStory) grid.getAdapter().getItem(1);
        assertTrue(video.isIs_video());
        // Row 0 is inflated new and then passed back as convertView for row 1. The icon must
        // switch from the image icon to play, so a reused row cannot keep the old icon.
        View row = grid.getAdapter().getView(0, null, grid);
        ImageView icon = row.findViewById(R.id.type_image);
        assertEquals(R.drawable.imageicon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        grid.getAdapter().getView(1, row, grid);
        assertEquals(R.drawable.play, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Tapping the video row must start StoryViewActivity with that video's URL and the type
        // "video". That screen plays the video and hides the image view.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent intent = nextStarted(list);
        assertEquals(video.getVideoUrl(), intent.getStringExtra("itemList"));
        assertEquals("video", intent.getStringExtra("typeList"));
        StoryViewActivity story = launch(intent);
        assertTrue(((VideoView) story.findViewById(R.id.videoView)).isPlaying());
        assertEquals(View.GONE, story.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void storyIsSavedOnceStorageMayBeWritten() {
        StoryViewActivity image = view(BASE_URL + "media/harbor_bakery/story1_1080.jpg", "image");
        assertTrue(glideRequest(image.findViewById(R.id.image)).contains("story1_1080.jpg"));
        // The first download tap asks for WRITE_EXTERNAL_STORAGE. A denied result with request
        // code 1 opens the storage-permission dialog instead of saving.
        image.findViewById(R.id.download_full).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(image).getLastRequestedPermission().requestedPermissions[0]);
        image.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(image.getString(R.string.depo_izin_title), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());

        // Once the permission is granted, a tap saves at once. The image goes into Pictures under
        // a name starting with InSeen_, and the video goes into Movies/InSeenVideos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        image.findViewById(R.id.download_full).performClick();
        assertEquals(image.getString(R.string.foto_raf_ba_ar_yla_indirildi_ve_kaydedildi), nextToast());
        assertTrue(Arrays.stream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list()).anyMatch(name -> name.startsWith("InSeen_")));
        view(BASE_URL + "media/harbor_bakery/story2.mp4", "video").findViewById(R.id.download_full).performClick();
        assertEquals(image.getString(R.string.video_ba_ar_yla_indirildi_ve_kaydedildi), nextToast());
        File[] videos = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "InSeenVideos").listFiles();
        // Comparing the saved video's length with the local file's length checks that the whole
        // download was written.
        assertEquals(new File("stubs/stubserver/video.mp4").length(), videos[0].length());
    }

    @Test
    public void storyListFallsBackToTheUsernameSourceExceptForAHighlight() {
        // For an open account with media, the stored pk 404 makes loading by id fail. The list
        // then loads by username instead, and its thumbnails use the other source's URL prefix.
        Prefs.putBoolean(ProfileConstants.prefOpenYesMedias, true);
        Prefs.putString(UserConstants.username, "@harbor_bakery");
        Prefs.putString(DetailConstants.user_pk, "404");
        StoryListActivity list = Robolectric.buildActivity(StoryListActivity.class).setup().get();
        GridView grid = list.findViewById(R.id.selectGridView);
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        assertTrue(((ModelStory) grid.getAdapter().getItem(0)).getThumbnailUrl().startsWith("https://cdn.instanavigation.com/?"));

        // A highlight id passed in EXTRA_DATA gets no such fallback: the failure shows the retry
        // toast and leaves the grid empty.
        Intent highlight = new Intent(RuntimeEnvironment.getApplication(), StoryListActivity.class).putExtra("EXTRA_DATA", "404");
        StoryListActivity highlightList = Robolectric.buildActivity(StoryListActivity.class, highlight).setup().get();
        assertEquals(highlightList.getString(R.string.hata_tekrar_deneyin), nextToast());
        assertEquals(0, ((GridView) highlightList.findViewById(R.id.selectGridView)).getAdapter().getCount());
    }

    @Test
    public void storyWithFewerSizesTakesItsSmallestAsThumbnail() {
        // This account's story offers fewer image sizes, and the smallest, the 640 one, must be
        // chosen as the thumbnail.
        Prefs.putBoolean(ProfileConstants.prefOpenNoMedias, true);
        Prefs.putString(DetailConstants.user_pk, "5120000004");
        GridView grid = Robolectric.buildActivity(StoryListActivity.class).setup().get().findViewById(R.id.selectGridView);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        assertTrue(((ModelStory) grid.getAdapter().getItem(0)).getThumbnailUrl().endsWith("story1_640.jpg"));
    }
}
