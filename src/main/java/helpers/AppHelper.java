package helpers;

import android.app.Activity;

import coroutines.SuspendTask;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import scopes.TaskScope;

/** Two small app helpers that R8 merged into one class. */
public final class AppHelper {
    private AppHelper() {
    }

    /** Starts the ads SDK; there is none here (no ad is ever ready). */
    public static void setup(Activity activity) {
    }

    /** Launches the task in the scope ({@code scope.launch { task }}). */
    @SuppressWarnings("unchecked")
    public static void startTask(TaskScope scope, SuspendTask task) {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) task);
    }
}
