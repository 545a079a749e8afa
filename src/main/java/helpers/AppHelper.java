package helpers;

import android.app.Activity;

/** App start-up helper. */
public final class AppHelper {
    private AppHelper() {
    }

    /** Starts the ads SDK; there is none here (no ad is ever ready). */
    public static void setup(Activity activity) {
    }
}
