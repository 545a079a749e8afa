package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** Stand-in name for kotlinx.coroutines' {@code CoroutineDispatcher}: hands each block on to the one it wraps. */
public final class TaskDispatcher extends CoroutineDispatcher {
    private final CoroutineDispatcher dispatcher;

    public TaskDispatcher(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
