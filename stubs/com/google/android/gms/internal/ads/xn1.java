package com.google.android.gms.internal.ads;

import android.view.accessibility.AccessibilityManager;

/** Stands for AccessibilityManager.getRecommendedTimeoutMillis (API 29) for a bar with text and controls. */
public final class xn1 {
    private xn1() {
    }

    public static int a(AccessibilityManager manager, int timeout) {
        return manager.getRecommendedTimeoutMillis(timeout, AccessibilityManager.FLAG_CONTENT_CONTROLS
                | AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT);
    }
}
