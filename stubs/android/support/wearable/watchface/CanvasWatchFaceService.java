// Stand-in for the Wear support library's android.support.wearable.watchface.CanvasWatchFaceService.
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WallpaperService {
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    public class Engine extends WallpaperService.Engine {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private SurfaceHolder holder;
        private boolean visible;
        private boolean framePending;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        /** Style and active slots concern the system UI, which this host does not draw. */
        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
        }

        /** The host draws one frame (about 16 ms later) onto the surface it gave in onCreate. */
        public void invalidate() {
            if (framePending || holder == null) {
                return;
            }
            framePending = true;
            handler.postDelayed(() -> {
                framePending = false;
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    onDraw(canvas, holder.getSurfaceFrame());
                    holder.unlockCanvasAndPost(canvas);
                }
            }, 16);
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        /**
         * This host never calls this, onComplicationDataUpdate or onTapCommand; the library calls
         * them on ambient changes, complication updates and taps.
         */
        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        /**
         * Records nothing, so no data arrives; in the library this makes providers send data for
         * these slots.
         */
        public void setActiveComplications(int... watchFaceComplicationIds) {
        }

        /** Records the slot's default provider, which the provider-info lookup then reports. */
        public void setDefaultSystemComplicationProvider(int watchFaceComplicationId, int systemProvider) {
            ProviderInfoRetriever.setDefault(CanvasWatchFaceService.this, watchFaceComplicationId, systemProvider);
        }
    }
}
