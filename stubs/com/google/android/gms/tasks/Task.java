// Stands for Play services' Task: the device link's calls run at once; the task fails if its work throws.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Callable;

public class Task<TResult> {
    private TResult result;
    final Exception exception;

    public Task(Callable<TResult> work) {
        Exception failure = null;
        try {
            result = work.call();
        } catch (Exception e) {
            failure = e;
        }
        exception = failure;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    /** Listeners are called on the main thread, as Play services does by default. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
