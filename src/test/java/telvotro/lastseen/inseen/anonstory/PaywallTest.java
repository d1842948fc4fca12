/*
 * Checks the fourth paywall's prices and what buying leads to, and that paywall screens end their
 * scheduler threads when closed. Without PaidPurchases the purchase fails with an error toast and
 * premium stays false. With PaidPurchases installed for "PremiumOne", buying stores premium and
 * moves on to the first page. The @After hook uninstalls it, so later tests buy as unpaid.
 */
package telvotro.lastseen.inseen.anonstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pixplicity.easyprefs.library.Prefs;
import com.revenuecat.purchases.PaidPurchases;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import telvotro.lastseen.inseen.anonstory.datas.ProfileConstants;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFiveActivity;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallFourActivity;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallOneActivity;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallThreeActivity;
import telvotro.lastseen.inseen.anonstory.paywall.PaywallTwoActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class PaywallTest extends AppTest {

    @After
    public void unpaid() {
        PaidPurchases.uninstall();
    }

    private PaywallFourActivity paywallWithPrices() {
        PaywallFourActivity paywall = Robolectric.buildActivity(PaywallFourActivity.class).setup().get();
        // The prices arrive asynchronously, so the weekly one is awaited and the monthly one is
        // then asserted at once, which needs both to arrive together.
        waitUntil(() -> text(paywall, R.id.weeklyPrice).equals("$4.99"));
        assertEquals("$12.99", text(paywall, R.id.monthlyPrice));
        return paywall;
    }

    @Test
    public void paywallShowsPricesAndBuyingAnswersUnpaid() {
        PaywallFourActivity paywall = paywallWithPrices();
        paywall.findViewById(R.id.go_premium_button).performClick();
        assertEquals(paywall.getString(R.string.hata_tekrar_deneyin), nextToast());
        assertFalse(Prefs.getBoolean(ProfileConstants.prefUserIsPremium));
    }

    @Test
    public void paidPurchaseStoresPremium() {
        // This is installed before the screen is built, so sharedInstance is already replaced when
        // the paywall runs.
        PaidPurchases.install("PremiumOne");
        PaywallFourActivity paywall = paywallWithPrices();
        paywall.findViewById(R.id.go_premium_button).performClick();
        assertEquals(FirstPageActivity.class.getName(), nextScreen(paywall));
        assertTrue(Prefs.getBoolean(ProfileConstants.prefUserIsPremium));
    }

    /**
     * Opens the screen, closes it and waits until the scheduler threads it started have ended.
     */
    private static void closesItsThreads(Class<? extends Activity> screen) {
        // This snapshot of live threads is taken before setup, so the set difference afterwards
        // holds only threads that appeared during setup.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        controller.pause().stop().destroy();
        // A started thread counts while it is alive with a ScheduledThreadPoolExecutor frame on
        // its stack; waitUntil passes once none is left and fails after 10 s.
        waitUntil(() -> started.stream().noneMatch(thread -> thread.isAlive() && Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(ScheduledThreadPoolExecutor.class.getName()))));
    }

    @Test
    public void shineThreadsEndWhenTheirScreensClose() {
        // Each screen is checked in turn with its own before-and-after snapshot.
        for (Class<? extends Activity> screen : List.of(FirstPageActivity.class, ProfilePhotoActivity.class, PaywallOneActivity.class,
                PaywallTwoActivity.class, PaywallThreeActivity.class, PaywallFourActivity.class, PaywallFiveActivity.class)) {
            closesItsThreads(screen);
        }
    }
}
