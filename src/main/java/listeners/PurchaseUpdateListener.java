package listeners;

import android.util.Log;

import billing.BillingOutcome;
import billing.PurchasesUpdatedListener;

import java.util.List;

/**
 * Purchase updates of the clients built by the splash (mode 10), the buy path without a client (11)
 * and restore (12). No screen is held here, so they are only logged; an owned purchase is handled
 * by the subscribe screen's next purchases query.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final int mode;

    public PurchaseUpdateListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List purchases) {
        Log.d("billing", "purchases updated (" + mode + "): " + billingResult.responseCode);
    }
}
