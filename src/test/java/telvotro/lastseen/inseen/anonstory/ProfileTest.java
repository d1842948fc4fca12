/*
 * Walks through the profile screen's actions in order. It checks the name from the stub data and
 * that be_premium leads to the fifth paywall. Restore clears a premium flag set by hand, feedback
 * and privacy start chooser and view intents, and change_profile returns to the start screen
 * signed out.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;

import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.datas.UserConstants;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFiveActivity;

public class ProfileTest extends AppTest {

    @Test
    public void profileScreenActions() {
        MainActivity main = signIn("harbor_bakery");
        main.findViewById(R.id.go_menu).performClick();
        ProfileActivity profile = launch(nextStarted(main));
        assertEquals("Harbor Bakery", text(profile, R.id.nameText));

        profile.findViewById(R.id.be_premium).performClick();
        assertEquals(PaywallFiveActivity.class.getName(), nextScreen(profile));

        // Premium is set by hand so the restore has a true flag to clear.
        Prefs.putBoolean(ProfileConstants.prefUserIsPremium, true);
        profile.findViewById(R.id.restore_purcashe).performClick();
        waitUntil(() -> !Prefs.getBoolean(ProfileConstants.prefUserIsPremium));

        // Each action's Intent is popped in turn, so the order of clicks and nextStarted calls
        // must stay matched.
        profile.findViewById(R.id.give_feedback).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(profile).getAction());
        profile.findViewById(R.id.privacy_profile).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(profile).getAction());

        profile.findViewById(R.id.change_profile).performClick();
        assertEquals(StartActivity.class.getName(), nextScreen(profile));
        assertFalse(Prefs.getBoolean(UserConstants.is_login));
    }
}
