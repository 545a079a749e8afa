package queries;

/** Stands for Play Billing's QueryPurchasesParams. */
public final class PurchaseQuery {
    public final String productType;

    public PurchaseQuery(String productType) {
        this.productType = productType;
    }
}
