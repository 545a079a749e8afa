package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSplashActivity;

/**
 * Phone start: does the phone host's part (launches SkullSplashActivity, runs the update screen it
 * asks for and hands back its result, lets the 5 s timer run out, starts the screen the splash
 * asks for) and writes the splash and the select screen to screens/ in the build folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {
    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        WatchStart.save(bitmap, name);
    }

    @Test
    public void start() throws Exception {
        SkullSplashActivity splash = Robolectric.buildActivity(SkullSplashActivity.class).setup().get();
        ShadowActivity host = shadowOf(splash);
        ShadowActivity.IntentForResult update = host.getNextStartedActivityForResult();
        Activity updateScreen = Robolectric.buildActivity(InAppUpdate.class, update.intent).setup().get();
        host.receiveResult(update.intent, shadowOf(updateScreen).getResultCode(), shadowOf(updateScreen).getResultIntent());
        WatchStart.run(100);
        save(splash, "phone_splash");

        WatchStart.run(5000);
        SkullSelectWatchBGActivity select = Robolectric.buildActivity(SkullSelectWatchBGActivity.class,
                host.getNextStartedActivity()).setup().get();
        WatchStart.run(1000);
        save(select, "phone_select");
    }
}
