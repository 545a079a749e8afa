package billing;

/** Stands for Play Billing's PendingPurchasesParams. */
public final class PendingPurchasesOptions {
    public final boolean enabled;

    public PendingPurchasesOptions(boolean enabled) {
        this.enabled = enabled;
    }
}
