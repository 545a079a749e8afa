package markers;

/** Stand-in name for Kotlin's {@code CoroutineSingletons} (the "suspended" marker). */
public enum SuspendMarker {
    COROUTINE_SUSPENDED
}
