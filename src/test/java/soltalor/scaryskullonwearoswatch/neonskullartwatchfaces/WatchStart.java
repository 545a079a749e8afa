package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowInsets;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Watch start: does the watch host's part for SoltaLor (service, engine, a 454x454 round surface,
 * visible) and writes the splash and, after the 13 s splash, the face to screens/ in the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMovie.class)
public class WatchStart {
    /** The watch's screen: each frame the host draws lands in {@link #bitmap}. */
    static class Screen implements SurfaceHolder {
        final Bitmap bitmap = Bitmap.createBitmap(454, 454, Bitmap.Config.ARGB_8888);
        int frames;

        public Canvas lockCanvas() {
            frames++;
            return new Canvas(bitmap);
        }

        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        public void unlockCanvasAndPost(Canvas canvas) {
        }

        public Rect getSurfaceFrame() {
            return new Rect(0, 0, 454, 454);
        }

        public Surface getSurface() {
            return null;
        }

        public boolean isCreating() {
            return false;
        }

        public void addCallback(Callback callback) {
        }

        public void removeCallback(Callback callback) {
        }

        public void setType(int type) {
        }

        public void setFixedSize(int width, int height) {
        }

        public void setSizeFromLayout() {
        }

        public void setFormat(int format) {
        }

        public void setKeepScreenOn(boolean screenOn) {
        }
    }

    /** Creates the face service; after splashMs of host time, makes its engine and shows it. */
    static SoltaLor.Engine start(Screen screen, long splashMs) {
        SoltaLor face = Robolectric.buildService(SoltaLor.class).create().get();
        run(splashMs);
        SoltaLor.Engine engine = face.onCreateEngine();
        engine.onCreate(screen);
        engine.onSurfaceChanged(screen, PixelFormat.RGBA_8888, 454, 454);
        engine.onApplyWindowInsets(new WindowInsets.Builder().setRound(true).build());
        engine.onVisibilityChanged(true);
        run(100);
        return engine;
    }

    static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void save(Bitmap bitmap, String name) throws Exception {
        // screens/ beside test-classes, found through the build's test_config.properties
        File config = new File(ClassLoader.getSystemResource("com/android/tools/test_config.properties").toURI());
        File dir = new File(config.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Screen screen = new Screen();
        start(screen, 0);
        save(screen.bitmap, "watch_splash");
        run(13000);
        save(screen.bitmap, "watch_face");
    }
}
