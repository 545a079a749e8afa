package billing;

import java.util.List;

/** Stands for Play Billing's ProductDetailsResponseListener. */
public interface ProductsListener {
    void onProductsResult(BillingOutcome billingResult, List products);
}
