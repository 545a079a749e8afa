package com.google.nativetemplates.utils;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSplashActivity;

/** Stands for the app-open ad's full-screen content callback; no ad is ever shown, so it is never called. */
public final class j_2 {
    public final SkullSplashActivity activity;
    public final k_2 manager;
    public final Object listener;

    public j_2(SkullSplashActivity activity, k_2 manager, Object listener) {
        this.activity = activity;
        this.manager = manager;
        this.listener = listener;
    }
}
