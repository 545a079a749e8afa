/*
 * Robolectric tests for the splash screen and for PurchaseQueryListener, which turns a purchases
 * query result into the stored purchase flags. On launch the splash copies the last applied
 * digital and analog positions into the selected ones, starts the in-app update screen for a
 * result, refreshes the purchase flags from billing and opens the face picker after five seconds.
 * Billing state is held in static BillingConnection fields, so @Before resets it and each test
 * starts with no owned purchases.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.skull.actions.PurchaseQueryListener;

import billing.BillingConnection;
import billing.BillingOutcome;

import com.android.billingclient.api.Purchase;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SkullSplashActivityTest {
    /**
     * Two purchase JSON strings differing in token and purchaseState; the listener reads the first
     * as bought and the second as not bought.
     */
    static final String BOUGHT = "{\"purchaseToken\":\"tok1\",\"purchaseState\":0}";
    static final String PENDING = "{\"purchaseToken\":\"tok2\",\"purchaseState\":4}";

    @Before
    public void emptyStore() {
        BillingConnection.reset();
    }

    /**
     * Premium takes both flags: the stored purchase flag and the "Premium" int equal to 1.
     */
    static boolean premium(Preferences prefs) {
        return prefs.isPurchased() && prefs.getInt("Premium", 0) == 1;
    }

    @Test
    public void launchRestoresPositionsReadsBillingAndOpensThePickerAfterFiveSeconds() {
        Preferences prefs = new Preferences(RuntimeEnvironment.getApplication(), 27);
        prefs.putInt("selected_digital_last_pos", 2);
        prefs.putInt("selected_analog_last_pos", 1);
        // The flags are set before launch; with no purchases owned, the launch's billing read
        // clears both, as the asserts after the update result show.
        prefs.setPurchased(true);
        prefs.setPurchaseState(1);
        SkullSplashActivity splash = Robolectric.buildActivity(SkullSplashActivity.class).setup().get();
        assertEquals(2, prefs.getInt("selected_digital_pos", 0));
        assertEquals(1, prefs.getInt("selected_analog_pos", 0));

        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.IntentForResult update = shadow.getNextStartedActivityForResult();
        assertEquals(InAppUpdate.class.getName(), update.intent.getComponent().getClassName());
        // The update screen finishes at once; its result code is passed back to the splash by
        // hand, since Robolectric does not return results between activities.
        Activity updateScreen = Robolectric.buildActivity(InAppUpdate.class, update.intent).setup().get();
        assertTrue(updateScreen.isFinishing());
        shadow.receiveResult(update.intent, shadowOf(updateScreen).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.isPurchased());
        assertEquals(0, prefs.getInt("Premium", 1));

        // The picker is only started after five seconds of main looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(SkullSelectWatchBGActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void purchaseFlagsFollowTheLastPurchaseInTheList() throws Exception {
        SkullSplashActivity splash = Robolectric.buildActivity(SkullSplashActivity.class).setup().get();
        PurchaseQueryListener listener = new PurchaseQueryListener(splash);
        BillingOutcome ok = new BillingOutcome(0);
        // Only the last purchase in the list decides: pending then bought leaves premium, bought
        // then pending clears both flags.
        listener.onPurchasesResult(ok, Arrays.asList(new Purchase(PENDING), new Purchase(BOUGHT)));
        assertTrue(premium(splash.skullPreferenceBilling));
        listener.onPurchasesResult(ok, Arrays.asList(new Purchase(BOUGHT), new Purchase(PENDING)));
        assertFalse(splash.skullPreferenceBilling.isPurchased());
        assertEquals(0, splash.skullPreferenceBilling.getInt("Premium", 1));
        listener.onPurchasesResult(ok, Arrays.asList(new Purchase(BOUGHT)));
        // A bought-only list sets premium again, and an empty list then clears it, so no purchases
        // means not purchased.
        listener.onPurchasesResult(ok, Collections.emptyList());
        assertFalse(splash.skullPreferenceBilling.isPurchased());
    }

    @Test
    public void failedPurchasesQueryChangesNothing() throws Exception {
        SkullSplashActivity splash = Robolectric.buildActivity(SkullSplashActivity.class).setup().get();
        PurchaseQueryListener listener = new PurchaseQueryListener(splash);
        listener.onPurchasesResult(new BillingOutcome(0), Arrays.asList(new Purchase(BOUGHT)));
        // A result with response code 6 leaves the flags as the code-0 result before it set them,
        // even though its list is empty.
        listener.onPurchasesResult(new BillingOutcome(6), Collections.emptyList());
        assertTrue(premium(splash.skullPreferenceBilling));
    }
}
