/*
 * Opens last activities from the signed-in home and checks the list built from the stub data. It
 * holds five items: the first is titled as a new follower and marked new, the third is not marked,
 * and tapping an item leads to the fourth paywall.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import telvotro.lastseen.inseen.anonstory.lastactivities.LastActivitiesActivity;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFourActivity;

public class LastActivitiesTest extends AppTest {

    @Test
    public void lastActivitiesListEachKindAndLeadToThePaywall() {
        MainActivity main = signIn("harbor_bakery");
        main.findViewById(R.id.show_last_activities).performClick();
        LastActivitiesActivity activities = launch(nextStarted(main));
        RecyclerView list = activities.findViewById(R.id.list_activities);
        // Waiting for three attached children makes sure positions 0 and 2 exist before getChildAt
        // reads them; the adapter count alone doesn't mean the rows are laid out.
        waitUntil(() -> list.getChildCount() >= 3);
        assertEquals(5, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals(activities.getString(R.string.has_follower), ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_new).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.item_new).getVisibility());

        first.findViewById(R.id.item_activities).performClick();
        assertEquals(PaywallFourActivity.class.getName(), nextScreen(activities));
    }
}
