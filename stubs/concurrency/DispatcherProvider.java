package concurrency;

import dispatch.TaskDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Stand-in name for kotlinx.coroutines' {@code Dispatchers}: the background (IO) dispatcher. */
public final class DispatcherProvider {
    public static final TaskDispatcher DEFAULT = new TaskDispatcher(Dispatchers.getIO());

    private DispatcherProvider() {
    }
}
