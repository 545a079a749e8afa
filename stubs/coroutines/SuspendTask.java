package coroutines;

import continuations.Resumable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Stand-in name for Kotlin's {@code SuspendLambda}: a suspend block run by kotlinx.coroutines. */
public abstract class SuspendTask extends SuspendLambda implements Resumable {
    protected SuspendTask(int arity, Resumable completion) {
        super(arity, completion);
    }

    /** The block's body ({@code invokeSuspend}). */
    public abstract Object execute(Object result);

    /** A copy of this block that reports to {@code completion}. */
    public abstract Resumable create(Object value, Resumable completion);

    @Override
    protected final Object invokeSuspend(Object result) {
        return execute(result);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Continuation<Object> target = (Continuation<Object>) completion;
        return (Continuation) create(value, new Resumable() {
            @Override
            public CoroutineContext getContext() {
                return target.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                target.resumeWith(result);
            }
        });
    }
}
