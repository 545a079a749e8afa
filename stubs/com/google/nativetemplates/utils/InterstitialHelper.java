package com.google.nativetemplates.utils;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicLong;

import admanager.Interstitials;

/** The interstitial shown on every second screen launch; hands on to {@link Interstitials}. */
public final class InterstitialHelper {
    public static final AtomicLong launchCount = new AtomicLong();

    private InterstitialHelper() {
    }

    public static void showInterstitial(Activity activity) {
        Interstitials.get(activity).show(activity, false);
    }
}
