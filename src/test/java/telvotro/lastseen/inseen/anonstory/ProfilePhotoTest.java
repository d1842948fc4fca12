/*
 * Follows the profile-photo tile. The first tap fetches details, stores the user pk and passes
 * five photo URLs; the photo screen then loads URL 3 in HD and saves one file to Pictures per
 * download tap. The second test checks caching: details from ten minutes ago are reused, while an
 * hour-old or unparsable time brings a new fetch.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import telvotro.lastseen.inseen.anonstory.datas.DetailConstants;
import telvotro.lastseen.inseen.anonstory.models.ImageUrlData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfilePhotoTest extends AppTest {

    /**
     * HD is written straight to Prefs as the cached photo, so a screen opened from the cache must
     * load this exact URL.
     */
    private static final String HD = "https://media.example/harbor_bakery/profile_1080.jpg";

    @Test
    public void photoTapFetchesTheDetailsAndShowsTheHdPhoto() {
        MainActivity main = signIn("harbor_bakery");
        main.findViewById(R.id.profilePhotos).performClick();
        Intent intent = nextStarted(main);
        ImageUrlData urls = intent.getParcelableExtra("imageUrlData");
        assertEquals(5, urls.getUrls().size());
        assertEquals("5120000003", Prefs.getString(DetailConstants.user_pk));

        ProfilePhotoActivity photo = launch(intent);
        // The first tap loads the HD photo; once improve_text reads Download, the same button
        // saves it.
        photo.findViewById(R.id.load_full_hd).performClick();
        waitUntil(() -> text(photo, R.id.improve_text).equals("Download"));
        assertTrue(glideRequest(photo.findViewById(R.id.zoom_image_view)).contains("[model=" + urls.getUrls().get(3) + ","));

        // The permission is granted only after the HD load, and each of the next two taps saves a
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.findViewById(R.id.load_full_hd).performClick();
        assertEquals(photo.getString(R.string.foto_raf_ba_ar_yla_indirildi_ve_kaydedildi), nextToast());
        photo.findViewById(R.id.load_full_hd).performClick();
        assertEquals(photo.getString(R.string.foto_raf_ba_ar_yla_indirildi_ve_kaydedildi), nextToast());
        // Two taps must leave two files starting with indirilen_foto, both non-empty, in the
        // Pictures directory that AppTest places under external storage.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.startsWith("indirilen_foto"));
        assertEquals(2, saved.length);
        assertTrue(saved[0].length() > 0 && saved[1].length() > 0);
    }

    @Test
    public void detailsAreFetchedAgainOnlyOnceAnHourOld() {
        MainActivity main = signIn("harbor_bakery");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm - dd MMM yyyy", Locale.getDefault());
        Prefs.putString(DetailConstants.get_profile_photo_one, HD);
        // 600_000 ms is ten minutes; at HH:mm precision the age is 10 to 11 minutes, inside the
        // hour, so no imageUrlData extra is sent.
        Prefs.putString(DetailConstants.detail_last_update, format.format(new Date(System.currentTimeMillis() - 600_000)));
        main.findViewById(R.id.profilePhotos).performClick();
        Intent stored = nextStarted(main);
        assertNull(stored.getParcelableExtra("imageUrlData"));
        assertTrue(glideRequest(launch(stored).findViewById(R.id.zoom_image_view)).contains("[model=" + HD + ","));

        // 3600_000 ms is one hour; cutting to the minute makes the stored age at least an hour,
        // which already brings a fresh fetch.
        Prefs.putString(DetailConstants.detail_last_update, format.format(new Date(System.currentTimeMillis() - 3600_000)));
        main.findViewById(R.id.profilePhotos).performClick();
        assertEquals(5, ((ImageUrlData) nextStarted(main).getParcelableExtra("imageUrlData")).getUrls().size());

        // A time saved under another locale doesn't parse, and counts as missing.
        Prefs.putString(DetailConstants.detail_last_update, "12:00 - 01 Ara 2026");
        main.findViewById(R.id.profilePhotos).performClick();
        assertEquals(5, ((ImageUrlData) nextStarted(main).getParcelableExtra("imageUrlData")).getUrls().size());
    }
}
