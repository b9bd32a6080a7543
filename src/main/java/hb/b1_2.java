/*
 * Gives Java callers the two coroutine builders with Kotlin's default arguments filled in by hand,
 * so each call goes straight to BuildersKt.
 */
package hb;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Thin holder for kotlinx.coroutines' BuildersKt under the name its callers use: k is
 * launch$default, n is runBlocking$default. A null context means EmptyCoroutineContext and start 0
 * means CoroutineStart.DEFAULT, as with the library's default arguments.
 */
public final class b1_2 {
    private b1_2() {
    }

    /**
     * The mask and the trailing object are never read. start indexes CoroutineStart.values(), so 0
     * gives DEFAULT and an index past the last constant throws.
     */
    public static Job k(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object unused) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                CoroutineStart.values()[start], block);
    }

    public static Object n(CoroutineContext context, Function2 block, int mask, Object unused) {
        try {
            return BuildersKt.runBlocking(context != null ? context : EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException for Java, so n rethrows it unchecked and
            // needs no throws clause.
            throw new RuntimeException(e);
        }
    }
}
