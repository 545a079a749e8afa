// Stands for Play services' Tasks: await gives a task's result, refused on the main thread like Play services.
package com.google.android.gms.tasks;

import android.os.Looper;
import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {
    }

    public static <T> T await(Task<T> task) throws ExecutionException {
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("Must not be called on the main application thread");
        if (!task.isSuccessful()) throw new ExecutionException(task.exception);
        return task.getResult();
    }
}
