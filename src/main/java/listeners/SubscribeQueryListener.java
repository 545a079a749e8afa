/*
 * One class answers four billing callback interfaces; the stored mode is never read, so what
 * happens depends only on which callback fires. Purchase lists from a query and from an update
 * take one path, and any non-zero response code is ignored.
 */
package listeners;

import billing.BillingOutcome;
import billing.ConsumeListener;
import billing.ProductInfo;
import billing.ProductsListener;
import billing.PurchasesListener;
import billing.PurchasesUpdatedListener;

import com.android.billingclient.api.Purchase;

import java.util.List;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSubscribeActivity;

/**
 * The subscribe screen's billing answers. Mode 0: owned purchases on resume; 1: purchase updates;
 * 2: consume result; 3: product details; 4: owned purchases on restore. Each bought purchase goes
 * to handlePurchase, and its consumption makes the app premium.
 */
public final class SubscribeQueryListener implements PurchasesListener, PurchasesUpdatedListener,
        ConsumeListener, ProductsListener {
    public final SkullSubscribeActivity activity;
    public final int mode;

    public SubscribeQueryListener(SkullSubscribeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onPurchasesResult(BillingOutcome billingResult, List purchases) {
        // Query results take the same path as live updates, so owned purchases found on resume or
        // restore are handled like new ones.
        onPurchasesUpdated(billingResult, purchases);
    }

    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List purchases) {
        // 0 is the success code; a null list is skipped, so a success with no purchases does
        // nothing.
        if (billingResult.responseCode == 0 && purchases != null) {
            for (Object purchase : purchases) {
                // 1 is PURCHASED; a pending purchase waits.
                if (((Purchase) purchase).a() == 1) {
                    activity.handlePurchase((Purchase) purchase);
                }
            }
        }
    }

    @Override
    public final void onConsumeResult(BillingOutcome billingResult, String purchaseToken) {
        if (billingResult.responseCode == 0) {
            // Both values are written only on a successful consume; a failed consume leaves the
            // stored state as it was.
            activity.settings.setPurchased(true);
            activity.settings.setPurchaseState(1);
        }
    }

    @Override
    public final void onProductsResult(BillingOutcome billingResult, List products) {
        if (billingResult.responseCode == 0 && !products.isEmpty()) {
            // On success with at least one product, the activity's list is replaced whole, not
            // merged.
            activity.purchases.clear();
            activity.purchases.addAll(products);
            // Only the first product's first offer sets the price; with no offer the list is still
            // replaced, but the price stays as it was.
            ProductInfo.Offer offer = ((ProductInfo) products.get(0)).firstOffer();
            if (offer != null) {
                // Saved with apply, which writes in the background, so later launches can read it
                // under product_data_price.
                activity.settings.sharedPreferences.edit().putString("product_data_price", offer.formattedPrice).apply();
                // The callback may arrive off the main thread, so the text is set through
                // runOnUiThread.
                activity.runOnUiThread(() -> activity.binding.productPrice.setText(offer.formattedPrice));
            }
        }
    }
}
