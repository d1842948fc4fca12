/*
 * Follows the signed-in harbor_bakery account from the highlights tile to one highlight's stories.
 * Only two of the stub data's highlights reach the grid, with Breads first, and tapping a cell
 * opens a story list of two.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;

import telvotro.lastseen.inseen.anonstory.highlightshow.HighlightListActivity;
import telvotro.lastseen.inseen.anonstory.highlightshow.ModelHighlight;
import telvotro.lastseen.inseen.anonstory.storyshow.StoryListActivity;

public class HighlightsTest extends AppTest {

    @Test
    public void highlightsWithCoversAreListedAndOpenTheirStories() {
        // Highlights is the first tile tapped after signing in.
        MainActivity main = signIn("harbor_bakery");
        main.findViewById(R.id.show_highlight).performClick();
        HighlightListActivity list = launch(nextStarted(main));
        GridView grid = list.findViewById(R.id.selectGridView);
        // Three highlights, one of them without a cover.
        waitUntil(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Breads", ((ModelHighlight) grid.getAdapter().getItem(0)).getTitle());

        // Building the first cell through the adapter and clicking it reaches the handler the
        // adapter sets on each cell, without laying out the grid.
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent intent = nextStarted(list);
        // The tapped cell's id travels in the EXTRA_DATA extra of the started Intent.
        assertEquals("17840000000000011", intent.getStringExtra("EXTRA_DATA"));
        StoryListActivity stories = launch(intent);
        GridView storyGrid = stories.findViewById(R.id.selectGridView);
        waitUntil(() -> storyGrid.getAdapter().getCount() == 2);
    }
}
