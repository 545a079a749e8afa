/*
 * A CountDownTimer with two uses, picked by constructor. The toast form runs five seconds with
 * one-second ticks and cancels its Toast when done. The splash form waits the given time. It then
 * either moves on with SkullSplashActivity.goToSelect or shows an app-open ad through
 * BaseApplication's AppOpenManager.
 */
package app.skull.actions;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.nativetemplates.utils.AppOpenAdCallback;
import com.google.nativetemplates.utils.AppOpenManager;
import com.google.nativetemplates.utils.BaseApplication;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSplashActivity;

public final class SplashCountdownTimer extends CountDownTimer {
    /**
     * Matches the mode that the splash constructor sets.
     */
    public static final int SPLASH_MODE = 0;
    public final int mode;
    public final Object target;

    public SplashCountdownTimer(Toast toast) {
        super(5000L, 1000L);
        this.mode = 1;
        this.target = toast;
    }

    @Override
    public final void onFinish() {
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                SkullSplashActivity activity = (SkullSplashActivity) target;
                Application application = activity.getApplication();
                // Without BaseApplication there is no ad manager to consult, so the splash goes
                // straight on.
                if (!(application instanceof BaseApplication)) {
                    Log.e("MY__HOME", "222----onFinish: ");
                    SkullSplashActivity.goToSelect(activity);
                } else {
                    PurchaseQueryListener listener = new PurchaseQueryListener(activity);
                    AppOpenManager adManager = BaseApplication.appOpenManager;
                    // If an ad is already showing, this only logs and neither navigates nor shows
                    // another ad.
                    if (adManager.isShowingAd) {
                        Log.d("AppOpenAdManager", "The app open ad is already showing.");
                    } else if (!adManager.isAdAvailable()) {
                        Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                        Log.e("MY__HOME", "111----onFinish: ");
                        // When the ad is not ready, the splash moves on first and the manager then
                        // loads one for this activity.
                        SkullSplashActivity.goToSelect(activity);
                        adManager.loadAd(activity);
                    } else {
                        Log.d("AppOpenAdManager", "Will show ad.");
                        AppOpenAd ad = adManager.appOpenAd;
                        // The callback gets the activity, the manager and a PurchaseQueryListener
                        // for this activity.
                        AppOpenAdCallback callback = new AppOpenAdCallback(activity, adManager, listener);
                        ad.setFullScreenContentCallback(callback);
                        // The flag is raised before show, so any check of the manager during the
                        // ad sees it as showing.
                        adManager.isShowingAd = true;
                        ad.show(activity);
                    }
                }
                return;
            }
            default:
                ((Toast) target).cancel();
                return;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                long seconds = millisUntilFinished / 1000;
                return;
            default:
                return;
        }
    }

    public SplashCountdownTimer(SkullSplashActivity activity, long millisInFuture) {
        // Ticks every second; millisInFuture sets how long the splash waits before onFinish.
        super(millisInFuture, 1000L);
        this.mode = 0;
        this.target = activity;
    }
}
