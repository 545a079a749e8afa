package com.google.nativetemplates.utils;

import android.app.Activity;

import com.google.android.gms.ads.appopen.AppOpenAd;

/** Stands for the app-open-ad manager. Ads cannot be had here, so no ad is ever loaded or ready. */
public final class AppOpenManager {
    /** The loaded ad. */
    public AppOpenAd appOpenAd;
    /** An ad is showing. */
    public boolean isShowingAd;

    /** Whether an ad is ready. */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /** Loads an ad; none ever arrives. */
    public void loadAd(Activity activity) {
    }
}
