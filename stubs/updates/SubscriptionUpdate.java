package updates;

/** Stands for Play Billing's BillingFlowParams.SubscriptionUpdateParams. */
public final class SubscriptionUpdate {
    public String oldToken;
    public int mode;
    public String transactionId;

    public SubscriptionUpdate(int unused) {
    }
}
