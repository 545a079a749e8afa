package results;

import kotlin.ResultKt;

/** Stand-in name for Kotlin's {@code kotlin.ResultKt}: hands on to it. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwIfFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
