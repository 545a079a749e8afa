package androidx.activity.result;

import contracts.ResultContract;
import results.ResultCallback;

/** Stands for AndroidX's {@code ActivityResultLauncher} (androidx.activity 1.2): holds the callback and contract it was registered with (never launched). */
public final class ActivityResultLauncher {
    public final ResultCallback callback;
    public final ResultContract contract;

    public ActivityResultLauncher(ResultCallback callback, ResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
