package billing;

/** Stands for Play Billing's BillingClientStateListener. */
public interface BillingStateListener {
    void onSetupFinished(BillingOutcome billingResult);

    void onDisconnected();
}
