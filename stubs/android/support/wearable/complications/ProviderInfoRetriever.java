// Stand-in for the Wear support library's android.support.wearable.complications.ProviderInfoRetriever.
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Answers from the default system providers the faces set in this process (none set: null). */
public class ProviderInfoRetriever {
    private static final Map<String, Integer> DEFAULTS = new HashMap<>();
    private final Context context;

    public ProviderInfoRetriever(Context context, Executor executor) {
        this.context = context;
    }

    public static void setDefault(Context face, int complicationId, int systemProvider) {
        DEFAULTS.put(new ComponentName(face, face.getClass()).flattenToString() + "#" + complicationId, systemProvider);
    }

    /**
     * No-op; the library's init() binds the retrieval service.
     */
    public void init() {
    }

    /**
     * Reports only defaults recorded via setDefault in this process, else null; the library
     * reports each configured provider.
     */
    public void retrieveProviderInfo(OnProviderInfoReceivedCallback callback, ComponentName watchFace, int... ids) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (int id : ids) {
                Integer provider = DEFAULTS.get(watchFace.flattenToString() + "#" + id);
                callback.onProviderInfoReceived(id, provider == null ? null
                        : new ComplicationProviderInfo(context.getPackageName(), "system provider " + provider));
            }
        });
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }
}
