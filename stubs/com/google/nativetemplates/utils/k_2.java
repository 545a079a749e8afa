package com.google.nativetemplates.utils;

import android.app.Activity;

import com.google.android.gms.internal.ads.pd;

/** Stands for the app-open-ad manager. Ads cannot be had here, so no ad is ever loaded or ready. */
public final class k_2 {
    /** The loaded ad. */
    public pd a;
    /** An ad is showing. */
    public boolean c;

    /** Whether an ad is ready. */
    public boolean a() {
        return a != null;
    }

    /** Loads an ad; none ever arrives. */
    public void b(Activity activity) {
    }
}
