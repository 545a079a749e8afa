package billing;

import java.util.function.Consumer;

/** Stands for Play Billing's check that no ProductDetailsParams is null. */
public final class ProductParamsCheck implements Consumer<Object> {
    @Override
    public void accept(Object params) {
        if (params == null) {
            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
    }
}
