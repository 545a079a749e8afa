/*
 * Holds the subscription screen's views as final fields, all handed in through the constructor, so
 * callers reach each view by field. It inflates and looks up nothing itself: whoever builds it
 * supplies every view, and no field changes afterwards.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.activity_subscription. */
public final class SubscriptionBinding {
    /**
     * rootView and root are both ConstraintLayout fields, each filled from its own constructor
     * argument.
     */
    public final ConstraintLayout rootView;
    public final AppCompatImageView bgImgView;
    public final FrameLayout buttonView;
    public final AppCompatImageView cancel;
    public final LinearLayout constraintLayout2;
    public final LinearLayout constraintLayout4;
    public final TextView enterPromo;
    public final ImageView imgPre;
    public final FrameLayout loadProducts;
    public final ConstraintLayout root;
    public final TextView productName;
    /**
     * Receives the first offer's formatted price when product details arrive;
     * SubscribeQueryListener sets it on the UI thread.
     */
    public final TextView productPrice;
    public final TextView restore;
    public final TextView textView6;
    public final ImageView textView7;
    public final TextView txtContinue;

    /**
     * Each argument goes to the field of the same name, in declaration order, and none is checked
     * for null.
     */
    public SubscriptionBinding(ConstraintLayout rootView, AppCompatImageView bgImgView, FrameLayout buttonView,
            AppCompatImageView cancel, LinearLayout constraintLayout2, LinearLayout constraintLayout4,
            TextView enterPromo, ImageView imgPre, FrameLayout loadProducts, ConstraintLayout root,
            TextView productName, TextView productPrice, TextView restore, TextView textView6,
            ImageView textView7, TextView txtContinue) {
        this.rootView = rootView;
        this.bgImgView = bgImgView;
        this.buttonView = buttonView;
        this.cancel = cancel;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout4 = constraintLayout4;
        this.enterPromo = enterPromo;
        this.imgPre = imgPre;
        this.loadProducts = loadProducts;
        this.root = root;
        this.productName = productName;
        this.productPrice = productPrice;
        this.restore = restore;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.txtContinue = txtContinue;
    }
}
