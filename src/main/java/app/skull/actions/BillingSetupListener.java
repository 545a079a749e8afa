/*
 * Reacts to a billing connection's setup and disconnect events for either the splash or the
 * subscribe screen, chosen by which constructor built it. The splash form queries in-app purchases
 * as soon as setup finishes and hands them to PurchaseQueryListener. The subscribe form queries
 * only on response code 0 and reports disconnects with a snackbar.
 */
package app.skull.actions;

import android.util.Log;

import billing.BillingOutcome;
import billing.BillingConnection;
import billing.BillingStateListener;

import kotlin.jvm.internal.Intrinsics;

import bindings.SubscriptionBinding;

import androidx.appcompat.app.AppCompatActivity;

import listeners.SubscribeQueryListener;

import queries.PurchaseQuery;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSplashActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSubscribeActivity;

public final class BillingSetupListener implements BillingStateListener {
    /**
     * Set only by the constructors: 0 for the splash one, 1 for the subscribe one. The casts of
     * host below rely on this pairing.
     */
    public final int mode;
    public final BillingConnection billingClient;
    public final AppCompatActivity host;

    public BillingSetupListener(BillingConnection billingClient, SkullSplashActivity activity) {
        this.mode = 0;
        this.billingClient = billingClient;
        this.host = activity;
    }

    @Override
    public final void onSetupFinished(BillingOutcome billingResult) {
        BillingConnection billingClient = this.billingClient;
        AppCompatActivity host = this.host;
        switch (this.mode) {
            // The splash path queries whatever the response code is, so even a failed setup
            // reaches queryPurchases.
            case 0: {
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                Log.e("onBillingSetup", "onBillingSetupFinished: ");
                androidx.emoji2.text.u_2 queryBuilder = new androidx.emoji2.text.u_2();
                // Both paths set the builder's field a to "inapp" before c() builds the
                // PurchaseQuery.
                queryBuilder.a = "inapp";
                PurchaseQuery query = queryBuilder.c();
                SkullSplashActivity activity = (SkullSplashActivity) host;
                billingClient.queryPurchases(query, new PurchaseQueryListener(activity));
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // Any other code leaves the subscribe screen with no purchase query and nothing
                // shown.
                if (billingResult.responseCode == 0) {
                    Intrinsics.checkNotNull(billingClient);
                    androidx.emoji2.text.u_2 queryBuilder = new androidx.emoji2.text.u_2();
                    queryBuilder.a = "inapp";
                    PurchaseQuery query = queryBuilder.c();
                    SkullSubscribeActivity activity = (SkullSubscribeActivity) host;
                    billingClient.queryPurchases(query, new SubscribeQueryListener(activity, 4));
                }
                return;
        }
    }

    @Override
    public final void onDisconnected() {
        switch (this.mode) {
            // The splash form ignores disconnects.
            case 0:
                return;
            default:
                SubscriptionBinding binding = ((SkullSubscribeActivity) this.host).binding;
                // An unset binding throws instead of showing the snackbar.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SkullSubscribeActivity.showSnackbar(binding.root, "Something want wrong, Try again");
                return;
        }
    }

    public BillingSetupListener(SkullSubscribeActivity activity, BillingConnection billingClient) {
        this.mode = 1;
        this.host = activity;
        this.billingClient = billingClient;
    }
}
