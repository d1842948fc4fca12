/*
 * Tests for two Tools helpers: prettyCount, which shortens counts with K and B suffixes, and the
 * age checks that decide when cached data counts as stale.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import telvotro.lastseen.inseen.anonstory.tools.Tools;

import java.util.Date;

public class ToolsTest extends AppTest {

    @Test
    public void prettyCountShortensLargeCounts() {
        // Results keep at most one decimal and drop it when it is zero, so 1000 gives 1K and 15234
        // gives 15.2K. The decimal is cut, not rounded: 999999 gives 999.9K. 2500000000 is above
        // the int range and still gives 2.5B.
        assertEquals("999", Tools.prettyCount("999"));
        assertEquals("1K", Tools.prettyCount("1000"));
        assertEquals("15.2K", Tools.prettyCount("15234"));
        assertEquals("999.9K", Tools.prettyCount("999999"));
        assertEquals("2.5B", Tools.prettyCount("2500000000"));
    }

    @Test
    public void cachedDataGoesStaleAfterADayAtLaunchAndAfterAnHourInTheApp() {
        // Each pair of dates sits one second either side of a limit: 86400 seconds at launch, and
        // 3600 in the app and on the detail screen. A difference exactly equal to the limit
        // already counts as stale.
        Date now = new Date();
        Date lessThanAnHour = new Date(now.getTime() - 3599_000);
        Date anHour = new Date(now.getTime() - 3600_000);
        Date lessThanADay = new Date(now.getTime() - 86399_000);
        Date aDay = new Date(now.getTime() - 86400_000);
        assertFalse(Tools.printDifferenceStart(lessThanADay, now));
        assertTrue(Tools.printDifferenceStart(aDay, now));
        assertFalse(Tools.printDifferenceInApp(lessThanAnHour, now));
        assertTrue(Tools.printDifferenceInApp(anHour, now));
        assertFalse(Tools.printDifferenceDetail(lessThanAnHour, now));
        assertTrue(Tools.printDifferenceDetail(anHour, now));
    }
}
