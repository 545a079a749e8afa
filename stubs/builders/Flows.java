package builders;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import scopes.TaskScope;

/** Stand-in name for kotlinx.coroutines' {@code CoroutineScopeKt}: hands on to it. */
public final class Flows {
    private Flows() {
    }

    public static TaskScope create(CoroutineContext context) {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(context);
        return scope::getCoroutineContext;
    }
}
