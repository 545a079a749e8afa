package holders;

/** Stands for Play Billing's QueryProductDetailsParams.Product.Builder (product id, product type). */
public final class ValueHolder {
    public String first;
    public String second;

    public ValueHolder(Object unused) {
    }
}
