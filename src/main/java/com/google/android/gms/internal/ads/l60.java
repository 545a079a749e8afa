package com.google.android.gms.internal.ads;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of R.layout.activity_subscription; fields a..p in the layout's id order. */
public final class l60 {
    public final ConstraintLayout a;
    public final AppCompatImageView b;
    public final FrameLayout c;
    public final AppCompatImageView d;
    public final LinearLayout e;
    public final LinearLayout f;
    public final TextView g;
    public final ImageView h;
    public final FrameLayout i;
    public final ConstraintLayout j;
    public final TextView k;
    public final TextView l;
    public final TextView m;
    public final TextView n;
    public final ImageView o;
    public final TextView p;

    public l60(ConstraintLayout rootView, AppCompatImageView bgImgView, FrameLayout buttonView,
            AppCompatImageView cancel, LinearLayout constraintLayout2, LinearLayout constraintLayout4,
            TextView enterPromo, ImageView imgPre, FrameLayout loadProducts, ConstraintLayout root,
            TextView productName, TextView productPrice, TextView restore, TextView textView6,
            ImageView textView7, TextView txtContinue) {
        a = rootView;
        b = bgImgView;
        c = buttonView;
        d = cancel;
        e = constraintLayout2;
        f = constraintLayout4;
        g = enterPromo;
        h = imgPre;
        i = loadProducts;
        j = root;
        k = productName;
        l = productPrice;
        m = restore;
        n = textView6;
        o = textView7;
        p = txtContinue;
    }
}
