package com.google.nativetemplates.utils;

import android.app.Activity;
import android.app.Application;

/** Stands for the ads templates' Application, which holds the app-open-ad manager. */
public class BaseApplication extends Application {
    public static AppOpenManager appOpenManager;
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager();
    }

    public static final class Companion {
        /** Asks the manager to load an ad for this activity. */
        public void start(Activity activity) {
            appOpenManager.loadAd(activity);
        }
    }
}
