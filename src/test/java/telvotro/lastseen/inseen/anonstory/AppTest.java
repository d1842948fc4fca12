package telvotro.lastseen.inseen.anonstory;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubApiServer;
import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests and StartApp: the stub API server on a free port with StatisticsClient
 * pointed at it, and ways to follow the app from screen to screen under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String BASE_URL;
    /** External storage for the whole run: FileProvider keeps the first root it is given. */
    private static final Path EXTERNAL_STORAGE;

    static {
        try {
            HttpServer server = StubApiServer.start(0, "stubs/stubserver/accounts.json");
            BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            EXTERNAL_STORAGE = Files.createTempDirectory("external-storage");
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty(StatisticsClient.BASE_URL_SETTING, BASE_URL);
        System.setProperty(StatisticsClient.BASE_URL_TWO_SETTING, BASE_URL);
    }

    /**
     * Puts Pictures/ and Movies/ under external storage, as on a device, where FileProvider's
     * external-path finds them; Robolectric keeps the two apart.
     */
    @Before
    public void shareExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStoragePublicDirectory(EXTERNAL_STORAGE);
    }

    @After
    public void restoreClient() {
        System.setProperty(StatisticsClient.BASE_URL_SETTING, BASE_URL);
        System.setProperty(StatisticsClient.BASE_URL_TWO_SETTING, BASE_URL);
    }

    /**
     * Starts a server on a free port that answers every request with 200 and the body; returns
     * its base URL.
     */
    public static String answering(String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds; fails after 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the activity starts another screen and returns that screen's Intent.
     */
    public static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits until a toast shows and returns its text.
     */
    public static String nextToast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /**
     * Creates, starts and resumes the activity the Intent names.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Types the input on the first page and taps its button.
     */
    public static FirstPageActivity search(String input) {
        FirstPageActivity first = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
        ((TextView) first.findViewById(R.id.usernameText)).setText(input);
        first.findViewById(R.id.selectUserButton).performClick();
        return first;
    }

    /**
     * Searches the account on the first page, confirms it and returns the home screen, with the
     * paywall it opens for an unpaid user taken off the queue of started screens.
     */
    public static MainActivity signIn(String username) {
        CheckActivity check = launch(nextStarted(search(username)));
        check.findViewById(R.id.selectUserLinearLyt).performClick();
        MainActivity main = launch(nextStarted(check));
        if (!Prefs.getBoolean(ProfileConstants.prefUserIsPremium)) {
            nextStarted(main);
        }
        return main;
    }

    /**
     * The class name of the screen the activity starts next.
     */
    public static String nextScreen(Activity activity) {
        return nextStarted(activity).getComponent().getClassName();
    }

    /**
     * The request Glide was last given for the view, naming the model (URL) it loads.
     */
    public static String glideRequest(View view) {
        return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The texts a person sees on the screen, top to bottom.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
