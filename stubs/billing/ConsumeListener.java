package billing;

/** Stands for Play Billing's ConsumeResponseListener. */
public interface ConsumeListener {
    void onConsumeResult(BillingOutcome billingResult, String purchaseToken);
}
