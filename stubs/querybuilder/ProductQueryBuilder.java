/*
 * Holds a raw product list.
 */
package querybuilder;

import java.util.List;

import options.BuilderOptions;

/** Stands for Play Billing's QueryProductDetailsParams.Builder. */
public final class ProductQueryBuilder {
    public List products;

    public ProductQueryBuilder(BuilderOptions unused) {
    }
}
