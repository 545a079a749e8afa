package com.google.nativetemplates.utils;

import com.google.android.gms.ads.FullScreenContentCallback;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSplashActivity;

/** Stands for the app-open ad's full-screen content callback; no ad is ever shown, so it is never called. */
public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final SkullSplashActivity activity;
    public final AppOpenManager manager;
    public final Object listener;

    public AppOpenAdCallback(SkullSplashActivity activity, AppOpenManager manager, Object listener) {
        this.activity = activity;
        this.manager = manager;
        this.listener = listener;
    }
}
