/*
 * Covers searching on the first page against the stub server. A found account is shown for
 * confirmation, and confirming it signs in. Bad input is rejected before any screen starts.
 * Accounts missing from the info API are found through the profile endpoint, unknown ones give a
 * not-found toast, and Tools.getUserType follows the searched account.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;

import telvotro.lastseen.inseen.anonstory.client.StatisticsClient;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.tools.Tools;

public class SearchTest extends AppTest {

    @Test
    public void searchShowsTheAccountToConfirm() {
        CheckActivity check = launch(nextStarted(search("harbor_bakery")));
        assertEquals("@harbor_bakery", text(check, R.id.usernameText));
        assertEquals("Harbor Bakery", text(check, R.id.nameText));
        assertEquals("4", text(check, R.id.postCount));
        assertEquals("15.2K", text(check, R.id.followersCount));
    }

    @Test
    public void confirmingSignsInAndOpensHome() {
        CheckActivity check = launch(nextStarted(search("harbor_bakery")));
        check.findViewById(R.id.selectUserLinearLyt).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(check));
        assertTrue(Prefs.getBoolean(UserConstants.is_login));
    }

    @Test
    public void inputIsCheckedBeforeSearching() {
        // Empty input, a space and a URL scheme each fail the check; "@harbor_bakery" then passes,
        // with the @ kept in the shown name.
        for (String input : new String[]{"", "harbor bakery", "https://harbor_bakery"}) {
            FirstPageActivity first = search(input);
            waitUntil(() -> true);
            assertEquals(first.getString(R.string.username_check), ((EditText) first.findViewById(R.id.usernameText)).getError());
            assertNull(shadowOf(first).peekNextStartedActivity());
        }
        CheckActivity check = launch(nextStarted(search("@harbor_bakery")));
        assertEquals("@harbor_bakery", text(check, R.id.usernameText));
    }

    @Test
    public void accountMissingFromTheInfoApiIsFoundThroughTheProfileEndpoint() {
        CheckActivity check = launch(nextStarted(search("ghost_trail")));
        assertEquals("@ghost_trail", text(check, R.id.usernameText));
        // Type 3 matches what harbor_bakery gets in userTypeFollowsTheSearchedAccount.
        assertEquals(3, Tools.getUserType());
    }

    @Test
    public void unknownAccountIsNotFound() throws Exception {
        FirstPageActivity first = search("nobody_here");
        assertEquals(first.getString(R.string.user_not_found), nextToast());
        assertNull(shadowOf(first).peekNextStartedActivity());

        // With the profile endpoint answering {}, ghost_trail, which the endpoint found before,
        // now gives not-found too.
        System.setProperty(StatisticsClient.BASE_URL_TWO_SETTING, answering("{}"));
        FirstPageActivity noResult = search("ghost_trail");
        assertEquals(first.getString(R.string.user_not_found), nextToast());
        assertNull(shadowOf(noResult).peekNextStartedActivity());
    }

    @Test
    public void userTypeFollowsTheSearchedAccount() {
        String[] accounts = {"nora_closed", "quiet_owl", "harbor_bakery", "empty_canvas"};
        // type runs from 1 to 4 and indexes accounts at type - 1, so nora_closed must give 1 and
        // empty_canvas 4; the account name labels any failure.
        for (int type = 1; type <= 4; type++) {
            nextStarted(search(accounts[type - 1]));
            assertEquals(accounts[type - 1], type, Tools.getUserType());
        }
    }
}
