// Stands for Play services' GoogleApiClient: a client of the in-process device link; calls it enqueues run when awaited.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {
    /** Who asks; the link answers each side with its peers. */
    public final Context context;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }

    /** The link is in-process, so there is nothing to wait for; like Play services, refused on the main thread. */
    public void blockingConnect(long timeout, TimeUnit unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("blockingConnect must not be called on the UI thread");
    }

    public <T extends PendingResult<?>> T enqueue(T call) {
        return call;
    }

    public void disconnect() {
    }
}
