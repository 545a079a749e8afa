// Stands for Play services' GoogleApiClient (the shortcut sender's client), handing on to the device-link stand-in.
package client;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.TimeUnit;

public final class ShortcutInfo {
    private final GoogleApiClient client;

    public ShortcutInfo(GoogleApiClient client) {
        this.client = client;
    }

    public void blockingConnect(long timeout, TimeUnit unit) {
        client.blockingConnect(timeout, unit);
    }

    public void disconnect() {
        client.disconnect();
    }
}
