package billing;

import common.ProductParamsBuilder;

/** Stands for Play Billing's BillingFlowParams.ProductDetailsParams. */
public final class ProductParams {
    public final ProductInfo product;
    public final String offerToken;

    /**
     * Unchecked; the library requires product details here.
     */
    public ProductParams(ProductParamsBuilder builder) {
        this.product = builder.productDetails;
        this.offerToken = builder.offerToken;
    }
}
