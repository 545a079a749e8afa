// Stands for Play services' PendingResult: a call on the in-process device link, run by await().
package com.google.android.gms.common.api;

import android.os.Looper;

public abstract class PendingResult<R> {
    public final R await() {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("await must not be called on the UI thread");
        return result();
    }

    protected abstract R result();
}
