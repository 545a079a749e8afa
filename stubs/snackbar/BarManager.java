package snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stands for Material's SnackbarManager (package-private there, so this keeps its own records):
 * which bar shows, which one waits, and when the shown one times out.
 */
public final class BarManager {
    private static BarManager instance;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        timeout((BarRecord) message.obj);
        return true;
    });
    public BarRecord currentRecord;
    public BarRecord nextRecord;

    public static synchronized BarManager getInstance() {
        if (instance == null) {
            instance = new BarManager();
        }
        return instance;
    }

    public boolean isCurrent(BarCallback callback) {
        return currentRecord != null && callback != null && currentRecord.callback.get() == callback;
    }

    public void showNext() {
        if (nextRecord != null) {
            currentRecord = nextRecord;
            nextRecord = null;
            BarCallback callback = currentRecord.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                currentRecord = null;
            }
        }
    }

    public boolean cancel(BarRecord record, int event) {
        BarCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** -2 (indefinite) never times out; -1 (short) is 1500 ms, 0 (long) 2750 ms. */
    public void scheduleTimeout(BarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int millis = record.duration > 0 ? record.duration : record.duration == -1 ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), millis);
    }

    private void timeout(BarRecord record) {
        synchronized (lock) {
            if (currentRecord == record || nextRecord == record) {
                cancel(record, 2); // DISMISS_EVENT_TIMEOUT
            }
        }
    }

    /** A bar reports it is on screen: its timeout starts. */
    public void onShown(BarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(currentRecord);
            }
        }
    }

    /** A bar reports it is gone: the waiting one shows. */
    public void onDismissed(BarCallback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                currentRecord = null;
                showNext();
            }
        }
    }
}
