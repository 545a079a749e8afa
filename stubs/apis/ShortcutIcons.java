// Stands for Play services' Wearable.API, the token the shortcut sender's client is built with.
package apis;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.wearable.Wearable;

public final class ShortcutIcons {
    public static final Api API = Wearable.API;

    private ShortcutIcons() {
    }
}
