package billing;

/** Stands for Play Billing's BillingResult (0 = OK). */
public final class BillingOutcome {
    public final int responseCode;

    public BillingOutcome(int responseCode) {
        this.responseCode = responseCode;
    }
}
