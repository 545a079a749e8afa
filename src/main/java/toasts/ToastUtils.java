package toasts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.skull.actions.SplashCountdownTimer;

/** Shows a short message; callable from any thread, the toast is shown on the main thread. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
            new SplashCountdownTimer(toast).start();
        });
    }
}
