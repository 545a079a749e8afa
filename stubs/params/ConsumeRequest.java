package params;

/** Stands for Play Billing's ConsumeParams. */
public final class ConsumeRequest {
    public String purchaseToken;
}
