/*
 * Writes the splash screen's purchase flags from a purchase query result into the activity's
 * skullPreferenceBilling. On response code 0 it sets purchased true and state 1 for a purchase
 * whose a() returns 1. Any other purchase, or an empty list, gives false and 0. Any other response
 * code leaves the stored flags unchanged. BillingSetupListener's splash mode uses it as the query
 * callback, and SplashCountdownTimer passes one to the app-open ad callback.
 */
package app.skull.actions;

import billing.BillingOutcome;
import billing.PurchasesListener;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.Purchase;

import storage.Preferences;

import java.util.Collection;
import java.util.List;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSplashActivity;

public final class PurchaseQueryListener implements PurchasesListener {
    public final SkullSplashActivity activity;

    public PurchaseQueryListener(SkullSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchasesResult(BillingOutcome billingResult, List list) {
        // Null arguments fail Kotlin's parameter check and throw before anything is written.
        Intrinsics.checkNotNullParameter(billingResult, "billingResult1");
        Intrinsics.checkNotNullParameter(list, "list");
        if (billingResult.responseCode == 0) {
            if (!((Collection) list).isEmpty()) {
                // Each purchase overwrites the same two flags, so the last one decides; for
                // purchases with a() of 1 then 0 the flags end as false and 0.
                for (Purchase purchase : (List<Purchase>) list) {
                    Intrinsics.checkNotNull(purchase);
                    if (purchase.a() == 1) {
                        Preferences preferences = this.activity.skullPreferenceBilling;
                        // An unset skullPreferenceBilling throws
                        // UninitializedPropertyAccessException here, before any flag is written.
                        if (preferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skullPreferenceBilling");
                            throw null;
                        }
                        preferences.setPurchased(true);
                        Preferences preferences2 = this.activity.skullPreferenceBilling;
                        if (preferences2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skullPreferenceBilling");
                            throw null;
                        }
                        preferences2.setPurchaseState(1);
                    } else {
                        Preferences preferences3 = this.activity.skullPreferenceBilling;
                        if (preferences3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skullPreferenceBilling");
                            throw null;
                        }
                        preferences3.setPurchased(false);
                        Preferences preferences4 = this.activity.skullPreferenceBilling;
                        if (preferences4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("skullPreferenceBilling");
                            throw null;
                        }
                        preferences4.setPurchaseState(0);
                    }
                }
                return;
            }
            // A successful but empty result clears both flags, the same as a purchase whose a() is
            // not 1.
            Preferences preferences5 = this.activity.skullPreferenceBilling;
            if (preferences5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skullPreferenceBilling");
                throw null;
            }
            preferences5.setPurchased(false);
            Preferences preferences6 = this.activity.skullPreferenceBilling;
            if (preferences6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("skullPreferenceBilling");
                throw null;
            }
            preferences6.setPurchaseState(0);
        }
    }
}
