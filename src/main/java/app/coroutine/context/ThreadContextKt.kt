/*
 * Installs a context's ThreadContextElements on the current thread and later undoes them:
 * updateThreadContext returns a state token that must be handed back to restoreThreadContext with
 * the same context. The token's shape follows the ElementCounter result: a marker for none, the
 * lone element's old value for one, or a ThreadState for several.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) {
        return
    }

    if (oldState is ThreadState) {
        // Restores in reverse of install order, so elements unwind last-in, first-out.
        var i = oldState.elements.size - 1
        while (i >= 0) {
            val oldElement = oldState.elements[i]!!
            oldElement.restoreThreadContext(context, oldState.values[i])
            i--
        }

        return
    }

    // With one element the token is only its old value, so the element is found again by folding
    // the context.
    val element = context.fold<ThreadContextElement<*>?>(null, FirstElementFinder) as ThreadContextElement<Any?>
    element.restoreThreadContext(context, oldState)
}

fun countThreadElements(context: CoroutineContext): Any {
    return context.fold(0, ElementCounter)!!
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var oldState = oldState
    if (oldState == null) {
        oldState = countThreadElements(context)
    }
    if (oldState === 0) {
        return NO_THREAD_ELEMENTS
    }
    if (oldState is Int) {
        return context.fold(ThreadState(context, oldState), ThreadStateUpdater)
    }
    return (oldState as ThreadContextElement<Any?>).updateThreadContext(context)
}
