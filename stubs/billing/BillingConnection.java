package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import params.ConsumeRequest;
import queries.ProductQuery;
import queries.PurchaseQuery;

/**
 * Stands for Play Billing's BillingClient: an in-process store that answers unpaid. It offers no
 * product and the account owns no purchase until a test's own call adds one; answers arrive on the
 * main thread.
 */
public class BillingConnection {
    public static final List<ProductInfo> storeProducts = new ArrayList<>();
    public static final List<Purchase> ownedPurchases = new ArrayList<>();
    /** The client whose purchase flow is open, if any. */
    public static BillingConnection flowClient;

    private final Handler main = new Handler(Looper.getMainLooper());
    public final Context context;
    public final PurchasesUpdatedListener purchasesListener;
    private BillingStateListener stateListener;
    private boolean ready;

    BillingConnection(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    private BillingOutcome outcome() {
        return new BillingOutcome(ready ? 0 : -1); // -1: SERVICE_DISCONNECTED
    }

    public void startConnection(BillingStateListener listener) {
        stateListener = listener;
        ready = true;
        main.post(() -> listener.onSetupFinished(new BillingOutcome(0)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryPurchases(PurchaseQuery query, PurchasesListener listener) {
        List<Purchase> owned = ready ? new ArrayList<>(ownedPurchases) : new ArrayList<>();
        BillingOutcome outcome = outcome();
        main.post(() -> listener.onPurchasesResult(outcome, owned));
    }

    public void queryProducts(ProductQuery query, ProductsListener listener) {
        List<ProductInfo> found = new ArrayList<>();
        for (Object wanted : query.products) {
            ProductEntry entry = (ProductEntry) wanted;
            for (ProductInfo product : storeProducts) {
                if (ready && product.productId.equals(entry.productId) && product.productType.equals(entry.productType)) {
                    found.add(product);
                }
            }
        }
        BillingOutcome outcome = outcome();
        main.post(() -> listener.onProductsResult(outcome, found));
    }

    public void consume(ConsumeRequest request, ConsumeListener listener) {
        boolean owned = ready && ownedPurchases.removeIf(p ->
                request.purchaseToken.equals(p.c.optString("token", p.c.optString("purchaseToken"))));
        BillingOutcome outcome = new BillingOutcome(ready ? (owned ? 0 : 8) : -1); // 8: ITEM_NOT_OWNED
        main.post(() -> listener.onConsumeResult(outcome, request.purchaseToken));
    }

    /** Opens the purchase flow; nothing changes until a test's own call completes it. */
    public void launchPurchaseFlow(Activity activity, PurchaseFlowParams params) {
        if (ready) {
            flowClient = this;
        }
    }

    /** A test's call: the open purchase flow ends with this purchase bought. */
    public static void completePurchase(Purchase purchase) {
        BillingConnection client = flowClient;
        if (client == null) {
            throw new IllegalStateException("No purchase flow is open.");
        }
        flowClient = null;
        ownedPurchases.add(purchase);
        List<Purchase> bought = new ArrayList<>();
        bought.add(purchase);
        client.main.post(() -> client.purchasesListener.onPurchasesUpdated(new BillingOutcome(0), bought));
    }

    /** A test's call: the billing service drops this client's connection. */
    public void serviceDisconnected() {
        ready = false;
        BillingStateListener listener = stateListener;
        main.post(listener::onDisconnected);
    }

    /** A test's call: an empty store and account again. */
    public static void reset() {
        storeProducts.clear();
        ownedPurchases.clear();
        flowClient = null;
    }
}
