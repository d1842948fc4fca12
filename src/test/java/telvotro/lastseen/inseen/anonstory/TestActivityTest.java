/*
 * Checks that TestActivity loads the first URL from its ImageUrlData extra into test_image, and
 * that getButton moves on to the next URL. The loaded URL is read from the text form of the Glide
 * request.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import telvotro.lastseen.inseen.anonstory.models.ImageUrlData;

import java.util.Arrays;

public class TestActivityTest extends AppTest {

    @Test
    public void nextButtonStepsThroughThePhotos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestActivity.class)
                .putExtra("imageUrlData", new ImageUrlData(Arrays.asList("https://media.example/a.jpg", "https://media.example/b.jpg")));
        TestActivity test = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        View image = test.findViewById(R.id.test_image);
        // The match includes the model field and its trailing comma, so one URL cannot match a
        // longer URL that starts the same way.
        assertTrue(glideRequest(image).contains("[model=https://media.example/a.jpg,"));
        test.findViewById(R.id.getButton).performClick();
        assertTrue(glideRequest(image).contains("[model=https://media.example/b.jpg,"));
    }
}
