/*
 * Handles the subscribe screen's clicks, chosen by mode. Mode 0 goes back, mode 1 connects a new
 * billing client, mode 2 starts a purchase of the first loaded product, and any other mode shows a
 * dialog built by DialogHolder. The connect path stores the client in activity.billingClient and
 * lets BillingSetupListener query purchases once setup succeeds. The purchase path relies on
 * activity.purchases having been filled by queryProducts, and asks for it again when the list is
 * empty.
 */
package app.skull.actions;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import billing.BillingConnectionBuilder;
import billing.BillingConnection;
import billing.PendingPurchasesOptions;
import billing.ProductInfo;
import billing.ProductParams;
import billing.ProductParamsCheck;
import billing.PurchaseFlowParams;

import kotlin.jvm.internal.Intrinsics;

import collect.FixedCollection;

import com.google.android.gms.internal.ads.mx0;

import common.ProductParamsBuilder;

import dialogui.DialogHolder;

import java.util.ArrayList;

import listeners.PurchaseUpdateListener;

import network.NetworkCheck;

import preconditions.Requirements;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSubscribeActivity;

import updates.SubscriptionUpdate;

public final class SubscribeClickListener implements View.OnClickListener {
    public final int mode;
    public final SkullSubscribeActivity activity;

    public SubscribeClickListener(SkullSubscribeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1: {
                SkullSubscribeActivity activity = this.activity;
                SkullSubscribeActivity context = activity.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // A fresh client is built on every tap and replaces any previous one in
                // activity.billingClient.
                BillingConnectionBuilder builder = new BillingConnectionBuilder(context);
                builder.pendingPurchases = new PendingPurchasesOptions(false);
                builder.purchasesListener = new PurchaseUpdateListener(12);
                BillingConnection client = builder.build();
                activity.billingClient = client;
                // BillingSetupListener's subscribe form queries in-app purchases on response code
                // 0 and shows a snackbar on disconnect.
                client.startConnection(new BillingSetupListener(activity, client));
                return;
            }
            case 2: {
                SkullSubscribeActivity activity = this.activity;
                // Nothing happens here when the check returns false; the callback and dialog theme
                // are handed to NetworkCheck for that case.
                if (NetworkCheck.isAvailable(activity, new SubscribeActivityCallback(activity, 1), R.style.AlertDialogTheme)) {
                    if (activity.purchases.size() > 0) {
                        ProductParamsBuilder paramsBuilder = new ProductParamsBuilder((mx0) null);
                        // Only the first entry of activity.purchases is bought, even when more
                        // were loaded.
                        ProductInfo productInfo = (ProductInfo) activity.purchases.get(0);
                        paramsBuilder.productDetails = productInfo;
                        // The offer token comes from the first offer when there is one; a product
                        // without offers leaves it unset.
                        if (productInfo.firstOffer() != null) {
                            productInfo.firstOffer().getClass();
                            String offerToken = productInfo.firstOffer().offerToken;
                            if (offerToken != null) {
                                paramsBuilder.offerToken = offerToken;
                            }
                        }
                        // Missing product details fail here. For a product with non-null
                        // subscriptionOffers, a missing offer token also fails, so the flow does
                        // not start without one.
                        Requirements.checkNotNull((ProductInfo) paramsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
                        if (((ProductInfo) paramsBuilder.productDetails).subscriptionOffers != null) {
                            Requirements.checkNotNull((String) paramsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                        }
                        ArrayList arrayList = new ArrayList(FixedCollection.of(new ProductParams(paramsBuilder)));
                        // An empty list throws IllegalArgumentException below instead of launching
                        // a flow.
                        if (!arrayList.isEmpty()) {
                            arrayList.forEach(new ProductParamsCheck());
                            PurchaseFlowParams flowParams = new PurchaseFlowParams(0);
                            // hasPackageName is true only when the first product's JSON has a
                            // non-empty packageName.
                            flowParams.hasPackageName = !((ProductParams) arrayList.get(0)).product.json.optString("packageName").isEmpty();
                            flowParams.accountId = null;
                            flowParams.profileId = null;
                            if ((!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) && !TextUtils.isEmpty(null)) {
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            }
                            // No earlier purchase is being replaced: the update carries no token,
                            // no transaction id and mode 0.
                            SubscriptionUpdate update = new SubscriptionUpdate(0);
                            update.oldToken = null;
                            update.mode = 0;
                            update.transactionId = null;
                            flowParams.updateParams = update;
                            flowParams.extraItems = new ArrayList();
                            flowParams.offerPersonalized = false;
                            flowParams.productParamsList = com.google.android.gms.internal.play_billing.y_2.v(arrayList);
                            // Reuses the client from a mode 1 tap when present, otherwise builds
                            // one here with PurchaseUpdateListener 11.
                            if (activity.billingClient == null) {
                                BillingConnectionBuilder builder = new BillingConnectionBuilder(activity);
                                builder.pendingPurchases = new PendingPurchasesOptions(false);
                                builder.purchasesListener = new PurchaseUpdateListener(11);
                                activity.billingClient = builder.build();
                            }
                            BillingConnection client = activity.billingClient;
                            Intrinsics.checkNotNull(client);
                            // The flow is launched on activity.context, and an unset context
                            // throws instead.
                            SkullSubscribeActivity context = activity.context;
                            if (context != null) {
                                client.launchPurchaseFlow(context, flowParams);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                        }
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    } else {
                        // With no loaded products, it queries them again and shows a long
                        // "Retrying..." toast; a further tap is needed to buy.
                        activity.queryProducts();
                        Toast.makeText(activity, "Retrying...", 1).show();
                    }
                }
                return;
            }
            default: {
                SkullSubscribeActivity activity = this.activity;
                ((Dialog) new DialogHolder(activity, new SubscribeBillingListener(activity)).dialog).show();
                return;
            }
        }
    }
}
