package com.google.nativetemplates.utils;

import android.app.Activity;
import android.view.View;

/** Stand-in for the native-ad load listener: the activity and the container an ad would go into. */
public final class ViewListener {
    public final Activity activity;
    public final View container;
    public final int mode;

    public ViewListener(Activity activity, View container, Activity host, int mode) {
        this.activity = activity;
        this.container = container;
        this.mode = mode;
    }
}
