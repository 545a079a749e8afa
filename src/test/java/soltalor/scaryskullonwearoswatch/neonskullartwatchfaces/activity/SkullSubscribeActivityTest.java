/*
 * Robolectric tests for the subscribe screen: loading and storing the product price, buying,
 * restoring, the promo dialog, the lost-connection snackbar and leaving. The static lists on
 * BillingConnection set what product and purchase queries return, and flowClient records the
 * client that launched a purchase flow; @Before resets them so tests do not share billing state.
 * open() and click() idle the main looper after acting, so billing callbacks posted there have run
 * before the asserts.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import billing.BillingConnection;
import billing.ProductInfo;

import com.android.billingclient.api.Purchase;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;

import storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SkullSubscribeActivityTest {
    /**
     * An in-app product JSON with the formatted price "$4.99"; one test swaps its type to "subs"
     * to check that only the in-app type is asked for.
     */
    static final String PRODUCT = "{\"productId\":\"all_features\",\"type\":\"inapp\","
            + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$4.99\",\"offerIdToken\":\"offer1\"}}";
    static final String BOUGHT = "{\"productId\":\"all_features\",\"purchaseToken\":\"tok1\",\"purchaseState\":0}";

    @Before
    public void emptyStore() {
        BillingConnection.reset();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs the activity to visible, and the idle that follows runs the product query
     * callbacks queued during creation.
     */
    static SkullSubscribeActivity open(Intent intent) {
        SkullSubscribeActivity activity = Robolectric.buildActivity(SkullSubscribeActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static SkullSubscribeActivity open() {
        return open(new Intent());
    }

    static String price(SkullSubscribeActivity activity) {
        return activity.binding.productPrice.getText().toString();
    }

    static void click(SkullSubscribeActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string; a match returns
     * whether it is shown, which also takes its ancestors' visibility into account, and a hidden
     * match only ends its own branch, so later siblings are still searched.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void opensAndShowsTheLoadedProductPriceAndStoresIt() throws Exception {
        BillingConnection.storeProducts.add(new ProductInfo(PRODUCT));
        SkullSubscribeActivity activity = open();
        assertEquals("$4.99", price(activity));
        // The loaded price is also stored under "product_data_price", the key the screen falls
        // back on when no product loads.
        assertEquals("$4.99", activity.settings.getString("product_data_price", null));
        assertEquals(1, activity.purchases.size());
    }

    @Test
    public void withoutProductThePriceIsTheStoredOneOrDefault() {
        // With no product and no stored price the screen shows "120.00"; once "$2.00" is stored, a
        // new screen shows that.
        assertEquals("120.00", price(open()));
        new Preferences(RuntimeEnvironment.getApplication(), 27).sharedPreferences.edit()
                .putString("product_data_price", "$2.00").apply();
        assertEquals("$2.00", price(open()));
    }

    @Test
    public void productQueryAsksForTheInappProductOnly() throws Exception {
        // A product whose type is "subs" is not returned to the screen, so the default price stays
        // and the purchases list is empty.
        BillingConnection.storeProducts.add(new ProductInfo(PRODUCT.replace("inapp", "subs")));
        SkullSubscribeActivity activity = open();
        assertEquals("120.00", price(activity));
        assertTrue(activity.purchases.isEmpty());
    }

    @Test
    public void buyOfflineShowsOnlyTheNetworkDialog() {
        SkullSubscribeActivity activity = open();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen offline: tapping continue shows the network
        // dialog only, with no toast and no purchase flow.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(activity, R.id.txt_continue);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertNull(BillingConnection.flowClient);
    }

    @Test
    public void buyWithoutProductQueriesAgainAndSaysRetrying() {
        SkullSubscribeActivity activity = open();
        // Keeps the first client so the assert can show that tapping continue without a loaded
        // product builds a new one and queries again.
        BillingConnection first = activity.billingClient;
        click(activity, R.id.txt_continue);
        assertEquals("Retrying...", ShadowToast.getTextOfLatestToast());
        assertNotSame(first, activity.billingClient);
        assertNull(BillingConnection.flowClient);
    }

    @Test
    public void boughtPurchaseIsConsumedAndMakesThePickerPremium() throws Exception {
        BillingConnection.storeProducts.add(new ProductInfo(PRODUCT));
        SkullSubscribeActivity activity = open();
        click(activity, R.id.txt_continue);
        // The flow was launched by the screen's own client, and the flag stays off until the
        // purchase completes.
        assertSame(activity.billingClient, BillingConnection.flowClient);
        assertFalse(activity.settings.isPurchased());

        BillingConnection.completePurchase(new Purchase(BOUGHT));
        idle();
        assertTrue(activity.settings.isPurchased());
        assertEquals(1, activity.settings.getInt("Premium", 0));
        // The empty owned list shows the completed purchase was consumed after the flags were set.
        assertTrue(BillingConnection.ownedPurchases.isEmpty());

        // A picker built afterwards reads the stored flags: its premium button is gone and its
        // adapter is in premium mode.
        SkullSelectWatchBGActivity picker = Robolectric.buildActivity(SkullSelectWatchBGActivity.class).setup().get();
        assertEquals(View.GONE, picker.getBinding().premiumButton.getVisibility());
        assertTrue(picker.adapter.isPremium);
    }

    @Test
    public void restoreFindsNothingThenTheOwnedPurchase() throws Exception {
        SkullSubscribeActivity activity = open();
        // Restoring with nothing owned leaves the flag off; once a bought purchase is owned,
        // restoring sets both flags.
        click(activity, R.id.restore);
        assertFalse(activity.settings.isPurchased());

        BillingConnection.ownedPurchases.add(new Purchase(BOUGHT));
        click(activity, R.id.restore);
        assertTrue(activity.settings.isPurchased());
        assertEquals(1, activity.settings.getInt("Premium", 0));
    }

    @Test
    public void promoDialogCancelsOrLoadsTheOffer() throws Exception {
        SkullSubscribeActivity activity = open();
        click(activity, R.id.enterPromo);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only closes the dialog; the positive one, with a product now in the
        // store, also loads it and updates the price.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        BillingConnection.storeProducts.add(new ProductInfo(PRODUCT));
        click(activity, R.id.enterPromo);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("$4.99", price(activity));
    }

    @Test
    public void lostConnectionShowsTheSnackbar() {
        SkullSubscribeActivity activity = open();
        click(activity, R.id.restore);
        // The restore tap made the billing connection; dropping it shows the snackbar text, and
        // five seconds of looper time hide it again.
        activity.billingClient.serviceDisconnected();
        idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "Something want wrong, Try again"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(shows(activity.getWindow().getDecorView(), "Something want wrong, Try again"));
    }

    @Test
    public void cancelClosesAndBackFromSplashOpensThePicker() {
        SkullSubscribeActivity activity = open();
        // Cancel finishes without starting another screen, while back on a screen opened with
        // "FROM" set to "Splash" also opens the picker.
        click(activity, R.id.cancel);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        SkullSubscribeActivity fromSplash = open(new Intent().putExtra("FROM", "Splash"));
        fromSplash.onBackPressed();
        assertTrue(fromSplash.isFinishing());
        Intent next = shadowOf(fromSplash).getNextStartedActivity();
        assertEquals(SkullSelectWatchBGActivity.class.getName(), next.getComponent().getClassName());
    }
}
