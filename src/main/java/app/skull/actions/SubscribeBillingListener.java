/*
 * Listens to the billing connection of the subscribe screen. When setup succeeds, it builds a
 * product query for the single in-app product all_features and sends it through the activity's
 * billingClient, with results going to a SubscribeQueryListener. When the connection drops, it
 * ends the connection and starts a new one with a fresh listener of this type. Any non-zero setup
 * response does nothing, with no query and no retry.
 */
package app.skull.actions;

import com.google.android.gms.internal.play_billing.y_2;

import java.util.HashSet;

import billing.BillingConnection;
import billing.BillingOutcome;
import billing.BillingStateListener;
import billing.ProductEntry;
import collect.FixedCollection;
import collect.FixedList;
import collect.FixedListIterator;
import holders.ValueHolder;
import options.BuilderOptions;
import queries.ProductQuery;
import querybuilder.ProductQueryBuilder;
import listeners.SubscribeQueryListener;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSubscribeActivity;

public final class SubscribeBillingListener implements BillingStateListener {

    public final SkullSubscribeActivity activity;

    public SubscribeBillingListener(SkullSubscribeActivity skullSubscribeActivity) {
        this.activity = skullSubscribeActivity;
    }

    @Override
    public final void onSetupFinished(BillingOutcome billingResponse) {
        // A response code of 0 means the billing setup succeeded
        if(billingResponse.responseCode == 0) {
            SkullSubscribeActivity skullSubscribeActivity = this.activity;
            // The builder starts with null options, and only its product list is set below.
            ProductQueryBuilder queryBuilder = new ProductQueryBuilder((BuilderOptions) null);
            ValueHolder productHolder = new ValueHolder((Object) null);
            // The holder carries the product id and type from which the single ProductEntry is
            // built.
            productHolder.first = "all_features";
            productHolder.second = "inapp";
            FixedList products =
                    FixedCollection.of(
                            new ProductEntry(productHolder));
            // These checks require a non-empty list whose products share one type; play_pass_subs
            // entries are left out of the type count, so a list of inapp and play_pass_subs counts
            // as one type.
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            } else {
                HashSet hashSet = new HashSet();
                FixedListIterator iterator = products.listIterator(0);
                while (iterator.hasMore()) {
                    ProductEntry product = (ProductEntry) iterator.nextItem();
                    if (!"play_pass_subs".equals(product.productType))
                        hashSet.add(product.productType);
                }
                if (hashSet.size() > 1)
                    throw new IllegalArgumentException("All products should be of the same product type.");

                queryBuilder.products = y_2.v(products);
                if (queryBuilder.products == null)
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");

                // The query is built only after the product list has passed every check and been
                // stored on the builder.
                ProductQuery params = new ProductQuery(queryBuilder);
                BillingConnection connection = skullSubscribeActivity.billingClient;
                // Query results are delivered to SubscribeQueryListener with mode 3.
                connection.queryProducts(params, new SubscribeQueryListener(skullSubscribeActivity, 3));
            }
        }
    }

    @Override
    public final void onDisconnected() {
        SkullSubscribeActivity subscribeActivity;
        subscribeActivity = this.activity;
        BillingConnection connection;
        connection = subscribeActivity.billingClient;
        // Ending before starting again means the reconnect begins from a closed connection; once
        // setup succeeds, the new listener repeats the product query.
        connection.endConnection();
        // billingClient is read again rather than reused, so the restart uses whatever connection
        // the activity's field holds at this point.
        connection = subscribeActivity.billingClient;
        connection.startConnection(new SubscribeBillingListener(subscribeActivity));
    }
}
