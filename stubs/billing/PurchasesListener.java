package billing;

import java.util.List;

/** Stands for Play Billing's PurchasesResponseListener. */
public interface PurchasesListener {
    void onPurchasesResult(BillingOutcome billingResult, List purchases);
}
