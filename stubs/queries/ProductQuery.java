package queries;

import java.util.List;

import querybuilder.ProductQueryBuilder;

/** Stands for Play Billing's QueryProductDetailsParams. */
public final class ProductQuery {
    public final List products;

    public ProductQuery(ProductQueryBuilder builder) {
        // Unlike Play Billing's build step, an empty product list is not refused here.
        this.products = builder.products;
    }
}
