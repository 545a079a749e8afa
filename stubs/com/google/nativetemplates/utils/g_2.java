package com.google.nativetemplates.utils;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicLong;

import admanager.Interstitials;

/** Obfuscated name for the interstitial shown on every second screen launch; hands on to {@link Interstitials}. */
public final class g_2 {
    public static final AtomicLong f = new AtomicLong();

    private g_2() {
    }

    public static void e(Activity activity) {
        Interstitials.get(activity).show(activity, false);
    }
}
