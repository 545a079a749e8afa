package com.google.android.gms.internal.play_billing;

import android.util.Log;

/** Stands for the ads library's error logger. */
public final class b3_2 {
    private b3_2() {
    }

    public static void V(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
