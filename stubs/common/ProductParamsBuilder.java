/*
 * Holds product details and offer token.
 */
package common;

import billing.ProductInfo;

import com.google.android.gms.internal.ads.mx0;

/** Stands for Play Billing's BillingFlowParams.ProductDetailsParams.Builder. */
public final class ProductParamsBuilder {
    public ProductInfo productDetails;
    public String offerToken;

    public ProductParamsBuilder(mx0 unused) {
    }
}
