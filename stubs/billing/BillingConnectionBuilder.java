package billing;

import android.content.Context;

/** Stands for Play Billing's BillingClient.Builder. */
public final class BillingConnectionBuilder {
    public final Context context;
    public PendingPurchasesOptions pendingPurchases;
    public PurchasesUpdatedListener purchasesListener;

    public BillingConnectionBuilder(Context context) {
        this.context = context;
    }

    /**
     * Unchecked here; the library's build() rejects a missing purchases listener.
     */
    public BillingConnection build() {
        return new BillingConnection(context, purchasesListener);
    }
}
