/*
 * Subscription screen for the watch-face app, which shows a stored product price and connects to
 * in-app billing. onCreate binds the required views, reads the cached price, and opens a
 * BillingConnection only when NetworkCheck reports a network. The listeners it creates
 * (SubscribeClickListener, SubscribeQueryListener, SubscribeBillingListener) are told apart by a
 * mode number. The activity shares its binding, context and billingClient fields with them.
 * onResume queries owned "inapp" purchases, and handlePurchase consumes a purchase by its token.
 * showSnackbar is a static helper that places a BottomBar under the nearest suitable ancestor and
 * queues it with BarManager.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.text.u_2;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingConnection;
import billing.BillingConnectionBuilder;
import billing.PendingPurchasesOptions;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.Purchase;
import com.google.android.material.snackbar.SnackbarContentLayout;

import network.NetworkCheck;

import java.util.ArrayList;

import app.skull.actions.SubscribeActivityCallback;
import app.skull.actions.SubscribeBillingListener;
import app.skull.actions.SubscribeClickListener;
import listeners.SubscribeQueryListener;

import params.ConsumeRequest;

import storage.Preferences;

import snackbar.BarCallback;
import snackbar.BarManager;
import snackbar.BarRecord;
import snackbar.BottomBar;

import bindings.SubscriptionBinding;
import views.ViewLookup;

public final class SkullSubscribeActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public SubscriptionBinding binding;
    public Preferences settings;
    /**
     * Set to this in onCreate; startBillingConnection throws while it is still null, so billing
     * can start only after onCreate has reached that assignment.
     */
    public SkullSubscribeActivity context;
    /**
     * Stays null until startBillingConnection runs, which happens only when the network check
     * passes; onResume skips its query while it is null, and handlePurchase throws.
     */
    public BillingConnection billingClient;
    public final ArrayList purchases = new ArrayList();

    /**
     * Finds a host ViewGroup above view, inflates snackbar content into a BottomBar with the
     * message, then hands the bar to the shared BarManager, either updating the bar already
     * current or queued or queuing a new record. Throws IllegalArgumentException when no host
     * exists.
     */
    public static void showSnackbar(ConstraintLayout view, String message) {
        Intrinsics.checkNotNull(view);

        ViewGroup parent = null;
        View currentView = view;

        // Finding suitable parent view
        while (true) {
            // A CoordinatorLayout ends the search at once, even if a FrameLayout below it was
            // already recorded.
            if (currentView instanceof CoordinatorLayout) {
                parent = (ViewGroup) currentView;
                break;
            } else if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android.R.id.content) {
                    parent = (ViewGroup) currentView;
                    break;
                } else {
                    // Other FrameLayouts are only a fallback and the climb continues, so an
                    // ancestor above can replace them. Example: view inside a plain FrameLayout
                    // inside the content FrameLayout: the plain one is recorded first, then the
                    // content one replaces it and the loop stops.
                    parent = (ViewGroup) currentView;
                }
            }
            // Move to the parent of the view if not a suitable parent
            ViewParent nextParent = currentView.getParent();
            currentView = (View) ((nextParent instanceof View) ? nextParent : null);
            if (currentView == null) break;
        }

        // Reached only when no ancestor, view included, is a CoordinatorLayout or FrameLayout.
        if(parent == null){
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Indexes 0 and 1 read the button and text style attributes; -1 marks an attribute the
        // theme leaves unset, and the mtrl layout is chosen only when both are set.
        TypedArray a = parent.getContext().obtainStyledAttributes(BottomBar.STYLE_ATTRS);
        int snackbarButtonStyleResId = a.getResourceId(0, -1);
        int snackbarTextViewStyleResId = a.getResourceId(1, -1);
        // The TypedArray must not be read after recycle, so both ids are copied out first.
        a.recycle();
        SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(
                (snackbarButtonStyleResId != -1 && snackbarTextViewStyleResId != -1)
                        ? soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.layout.mtrl_layout_snackbar_include
                        : soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.layout.design_layout_snackbar_include,
                parent, false);

        Context context = parent.getContext();
        // The message goes into the message view of the bar view's first child; the inflated
        // layout is passed to the bar twice.
        BottomBar bar = new BottomBar(context, parent, layout, layout);
        ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText(message);
        // Because duration is fixed at -1, the branch below always runs: below API 29 the timeout
        // stays -1, and on API 29+ it is the accessibility service's recommendation for -1 with
        // text, icon and control flags.
        bar.duration = -1;
        BarManager manager = BarManager.getInstance();
        int duration = bar.duration;
        // -2 means "show until dismissed"; other durations follow the accessibility timeout on API 29+
        int timeout = -2;
        if (duration != -2) {
            timeout = Build.VERSION.SDK_INT >= 29 ? bar.accessibilityManager.getRecommendedTimeoutMillis(duration,
                    AccessibilityManager.FLAG_CONTENT_CONTROLS | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT) : duration;
        }
        BarCallback callback = bar.managerCallback;
        // All queue changes happen under manager.lock, so reading and replacing currentRecord and
        // nextRecord is one step for any thread.
        synchronized (manager.lock) {
            // If this bar's callback is already showing, only its duration changes: pending
            // handler messages for the record are dropped and the timeout is scheduled again with
            // the new value.
            if (manager.isCurrent(callback)) {
                BarRecord current = manager.currentRecord;
                current.duration = timeout;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeout(manager.currentRecord);
            } else {
                BarRecord next = manager.nextRecord;
                // A queued record with the same callback is reused, so showing the same bar twice
                // does not queue it twice.
                if (next != null && callback != null && next.callback.get() == callback) {
                    manager.nextRecord.duration = timeout;
                } else {
                    manager.nextRecord = new BarRecord(timeout, callback);
                }
                BarRecord current = manager.currentRecord;
                // With no current record, or when cancel with code 4 returns false, the current
                // slot is cleared and the next record is shown right away; otherwise the new
                // record waits in nextRecord.
                if (current == null || !manager.cancel(current, 4)) {
                    manager.currentRecord = null;
                    manager.showNext();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached; setContentView attaches the root later.
        View view = getLayoutInflater().inflate(
                soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.layout.activity_subscription, null, false);
        // id always holds the view being looked up, so on failure the exception names the first
        // missing view. Example: if restore is absent, id is R.id.restore when the nesting falls
        // through.
        int id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.bg_img_view;
        AppCompatImageView bgImageView = (AppCompatImageView) ViewLookup.findChildViewById(view,
                soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.bg_img_view);
        if (bgImageView != null) {
            id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.button_view;
            FrameLayout buttonView = (FrameLayout) ViewLookup.findChildViewById(view,
                    soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.button_view);
            if (buttonView != null) {
                id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.cancel;
                AppCompatImageView cancelView = (AppCompatImageView) ViewLookup.findChildViewById(view,
                        soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.cancel);
                if (cancelView != null) {
                    id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.constraintLayout2;
                    LinearLayout constraintLayout2 = (LinearLayout) ViewLookup.findChildViewById(view,
                            soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.constraintLayout2);
                    if (constraintLayout2 != null) {
                        id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.constraintLayout4;
                        LinearLayout constraintLayout4 = (LinearLayout) ViewLookup.findChildViewById(view,
                                soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.constraintLayout4);
                        if (constraintLayout4 != null) {
                            id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.enterPromo;
                            TextView enterPromoView = (TextView) ViewLookup.findChildViewById(view,
                                    soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.enterPromo);
                            if (enterPromoView != null) {
                                id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.img_pre;
                                ImageView premiumImageView = (ImageView) ViewLookup.findChildViewById(view,
                                        soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.img_pre);
                                if (premiumImageView != null) {
                                    id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.loadProducts;
                                    FrameLayout loadProductsView = (FrameLayout) ViewLookup.findChildViewById(view,
                                            soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.loadProducts);
                                    if (loadProductsView != null) {
                                        // The root is passed to the binding twice, as its root and
                                        // as the layout slot after loadProducts.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.product_name;
                                        TextView productNameView = (TextView) ViewLookup.findChildViewById(view,
                                                soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.product_name);
                                        if (productNameView != null) {
                                            id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.product_price;
                                            TextView productPriceView = (TextView) ViewLookup.findChildViewById(view,
                                                    soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.product_price);
                                            if (productPriceView != null) {
                                                id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.restore;
                                                TextView restoreView = (TextView) ViewLookup.findChildViewById(view,
                                                        soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.restore);
                                                if (restoreView != null) {
                                                    id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.textView6;
                                                    TextView textView6 = (TextView) ViewLookup.findChildViewById(view,
                                                            soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.textView6);
                                                    if (textView6 != null) {
                                                        id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.textView7;
                                                        ImageView textView7 = (ImageView) ViewLookup.findChildViewById(view,
                                                                soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.textView7);
                                                        if (textView7 != null) {
                                                            id = soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.txt_continue;
                                                            TextView continueView = (TextView) ViewLookup.findChildViewById(view,
                                                                    soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.id.txt_continue);
                                                            if (continueView != null) {
                                                                binding = new SubscriptionBinding(root, bgImageView, buttonView, cancelView,
                                                                        constraintLayout2, constraintLayout4, enterPromoView,
                                                                        premiumImageView, loadProductsView, root, productNameView,
                                                                        productPriceView, restoreView, textView6, textView7,
                                                                        continueView);
                                                                setContentView(root);
                                                                context = this;
                                                                // Initialize the settings
                                                                settings = new Preferences(this, 27);
                                                                // The cached price shows before any billing result;
                                                                // "120.00" is used when nothing was saved under
                                                                // product_data_price.
                                                                String productPrice = settings.getString("product_data_price", "120.00");
                                                                binding.productPrice.setText(productPrice);
                                                                // With no network, no BillingConnection is created
                                                                // here, so billingClient stays null and later
                                                                // billing calls are skipped or fail.
                                                                if (NetworkCheck.isAvailable(this, new SubscribeActivityCallback(this, 0), soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R.style.AlertDialogTheme)) {
                                                                    startBillingConnection();
                                                                }
                                                                // One listener class serves all four controls; modes
                                                                // 0 to 3 map to cancel, restore, continue and promo
                                                                // entry.
                                                                binding.cancel.setOnClickListener(new SubscribeClickListener(this, 0));
                                                                binding.restore.setOnClickListener(new SubscribeClickListener(this, 1));
                                                                binding.txtContinue.setOnClickListener(new SubscribeClickListener(this, 2));
                                                                binding.enterPromo.setOnClickListener(new SubscribeClickListener(this, 3));
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; getResourceName turns the last tried id into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Ensure billingClient is not null before using it
        if (billingClient != null) {
            // Builds query parameters with product type "inapp"; results go to
            // SubscribeQueryListener in mode 0. Runs on every resume once a client exists.
            u_2 queryParams = new u_2();
            queryParams.a = "inapp";
            billingClient.queryPurchases(queryParams.c(), new SubscribeQueryListener(this, 0));
        }
    }

    public final void startBillingConnection() {
        // throwUninitializedPropertyAccessException throws, so the throw null after it is never
        // reached.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        BillingConnectionBuilder builder = new BillingConnectionBuilder(context);
        // The pending-purchase option is built with false and attached to the builder before
        // build.
        PendingPurchasesOptions pendingPurchases = new PendingPurchasesOptions(false);
        builder.pendingPurchases = pendingPurchases;
        // Mode 1 of SubscribeQueryListener receives purchase updates from the connection, while
        // SubscribeBillingListener receives the connection state.
        builder.purchasesListener = new SubscribeQueryListener(this, 1);
        // Each call replaces billingClient with a new connection, so queryProducts swaps the
        // client that onResume and handlePurchase use.
        billingClient = builder.build();
        billingClient.startConnection(new SubscribeBillingListener(this));
    }

    /** Starts the product query again: a new connection, whose setup queries the product. */
    public final void queryProducts() {
        startBillingConnection();
    }

    public final void handlePurchase(Purchase purchase) {
        // The token is read under "token" and, when that key is missing, under "purchaseToken".
        String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        } else {
            ConsumeRequest consumeParams = new ConsumeRequest();
            consumeParams.purchaseToken = purchaseToken;

            BillingConnection client = this.billingClient;
            // Throws when billing was never started, for example because the network check failed
            // in onCreate.
            Intrinsics.checkNotNull(client);

            // Consumes the purchase by its token; the result goes to SubscribeQueryListener in
            // mode 2.
            client.consume(consumeParams, new SubscribeQueryListener(this, 2));
        }
    }

    @Override
    public final void onBackPressed() {
        /* this activity open at Splash Screen */
        if (getIntent().hasExtra("FROM")) {
            if (Intrinsics.areEqual(getIntent().getStringExtra("FROM"), "Splash")) {
                // Only when launched with FROM equal to "Splash" is the watch background screen
                // opened before closing; any other or missing FROM value just closes.
                startActivity(new Intent(this, SkullSelectWatchBGActivity.class));
            }
        }
        // Runs in every case, so back always ends this activity.
        finish();
    }
}
