package scopes;

import kotlinx.coroutines.CoroutineScope;

/** Stand-in name for kotlinx.coroutines' {@code CoroutineScope}. */
public interface TaskScope extends CoroutineScope {
}
