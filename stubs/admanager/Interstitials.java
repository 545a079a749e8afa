package admanager;

import android.content.Context;

import ads.Interstitial;

/** Stand-in for the app's interstitial-ad manager (AdMob): there are no ads here. */
public final class Interstitials {
    private Interstitials() {
    }

    public static Interstitial get(Context context) {
        return new Interstitial();
    }
}
