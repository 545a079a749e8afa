package androidx.activity.result;

import contracts.ResultContract;
import results.ResultCallback;

/** Obfuscated name for AndroidX's {@code ActivityResultLauncher}: holds the callback and contract it was registered with (never launched). */
public final class d_2 {
    public final ResultCallback callback;
    public final ResultContract contract;

    public d_2(ResultCallback callback, ResultContract contract) {
        this.callback = callback;
        this.contract = contract;
    }
}
