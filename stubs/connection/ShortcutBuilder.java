// Stands for Play services' GoogleApiClient.Builder (the shortcut sender's client), handing on to the device-link stand-in.
package connection;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import client.ShortcutInfo;

public final class ShortcutBuilder {
    private final GoogleApiClient.Builder builder;

    public ShortcutBuilder(Context context) {
        builder = new GoogleApiClient.Builder(context);
    }

    public ShortcutBuilder add(Api api) {
        builder.addApi(api);
        return this;
    }

    public ShortcutInfo build() {
        return new ShortcutInfo(builder.build());
    }
}
