// Stand-in for the Wear support library's android.support.wearable.watchface.WatchFaceStyle.
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {
    public static class Builder {
        public Builder(Service service) {
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle();
        }
    }
}
