package ads;

import android.app.Activity;

/** Stand-in for an AdMob interstitial ad: no ad is ever loaded, so none is shown. */
public final class Interstitial {
    /** Returns whether an ad was shown. */
    public boolean show(Activity activity, boolean countShow) {
        return false;
    }
}
