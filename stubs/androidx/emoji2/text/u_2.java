package androidx.emoji2.text;

import queries.PurchaseQuery;

/** Stands for Play Billing's QueryPurchasesParams.Builder (field a: the product type). */
public final class u_2 {
    public String a;

    public PurchaseQuery c() {
        return new PurchaseQuery(a);
    }
}
