/*
 * Pairs a display duration with a weakly held callback.
 */
package snackbar;

import java.lang.ref.WeakReference;

/** Stands for Material's SnackbarManager.SnackbarRecord. */
public final class BarRecord {
    public final WeakReference<BarCallback> callback;
    public int duration;

    public BarRecord(int duration, BarCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
