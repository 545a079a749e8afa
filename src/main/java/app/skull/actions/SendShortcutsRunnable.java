package app.skull.actions;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.api.GoogleApiClient;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullBaseActivity;

/**
 * The shortcut screen's sender (mode 5, the only one used), run on its own thread: connects the
 * client and sends the whole state to the watch with {@code message} as its shortcutString.
 */
public final class SendShortcutsRunnable implements Runnable {
    public final GoogleApiClient client;
    public final String message;
    public final SkullBaseActivity activity;
    public final int mode;

    public SendShortcutsRunnable(GoogleApiClient client, String message, SkullBaseActivity activity, int mode) {
        this.client = client;
        this.message = message;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        client.blockingConnect(10000L, TimeUnit.MILLISECONDS);
        activity.sendState(null, message);
        client.disconnect();
    }
}
