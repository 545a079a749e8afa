package billing;

import holders.ValueHolder;

/** Stands for Play Billing's QueryProductDetailsParams.Product. */
public final class ProductEntry {
    public final String productId;
    public final String productType;

    /**
     * No null checks here, unlike the library's Product builder.
     */
    public ProductEntry(ValueHolder builder) {
        this.productId = builder.first;
        this.productType = builder.second;
    }
}
