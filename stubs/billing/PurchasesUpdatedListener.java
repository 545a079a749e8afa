package billing;

import java.util.List;

/** Stands for Play Billing's PurchasesUpdatedListener; the list may be null. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingOutcome billingResult, List purchases);
}
