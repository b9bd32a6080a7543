/*
 * Forwards to kotlinx.coroutines launch in the given scope, turning a null context into the empty
 * context and an int start into a CoroutineStart.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** kotlinx.coroutines' launch with its default arguments, under the name the code uses. */
public final class CoroutineLauncher {
    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object unused) {
        // start indexes CoroutineStart.values(), where 0 is DEFAULT and 1 is LAZY; an index out of
        // range throws ArrayIndexOutOfBoundsException.
        return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context,
                CoroutineStart.values()[start], block);
    }
}
