package com.google.nativetemplates.utils;

import android.app.Activity;

/** Stand-in for the native-ad loader: no ad is ever loaded, so the container stays empty. */
public final class NativeUtils {
    private NativeUtils() {
    }

    public static void setup(Activity activity, ViewListener listener) {
    }
}
