package continuations;

import kotlin.coroutines.Continuation;

/** Stand-in name for Kotlin's {@code Continuation}. */
public interface Resumable extends Continuation<Object> {
}
