package telvotro.lastseen.inseen.anonstory;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does here (README: mvn test -Dtest=StartApp [-Dusername=NAME]):
 * StartActivity under Robolectric with the stub API server, printing the texts of each screen it
 * reaches. With a username it is typed on the first page and searched, and the account is
 * confirmed on CheckActivity, which leads to the home screen.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        show(screen);
        screen = follow(screen);
        String username = System.getProperty("username", "");
        if (screen == null || username.isEmpty()) {
            return;
        }
        System.out.println("> typing \"" + username + "\" and tapping the button");
        ((TextView) screen.findViewById(R.id.usernameText)).setText(username);
        screen.findViewById(R.id.selectUserButton).performClick();
        screen = follow(screen);
        if (screen instanceof CheckActivity) {
            System.out.println("> confirming the account");
            screen.findViewById(R.id.selectUserLinearLyt).performClick();
            follow(screen);
        }
    }

    /**
     * Shows the screen the activity starts next, or the toast it shows instead.
     */
    private Activity follow(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        if (shadowOf(from).peekNextStartedActivity() == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return null;
        }
        Activity next = launch(nextStarted(from));
        show(next);
        return next;
    }

    private void show(Activity screen) {
        waitUntil(() -> true);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : visibleTexts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
