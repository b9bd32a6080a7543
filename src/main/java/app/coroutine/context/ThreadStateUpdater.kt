/*
 * Fold step for two or more elements: each ThreadContextElement installs itself, and its previous
 * value and the element go into slot state.index, which then advances so restore can walk the
 * slots backward.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object ThreadStateUpdater : Function2<ThreadState, CoroutineContext.Element, ThreadState> {
    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is ThreadContextElement<*>) {
            val oldValue = (element as ThreadContextElement<Any?>).updateThreadContext(state.context)
            state.values[state.index] = oldValue
            val index = state.index
            state.index = index + 1
            state.elements[index] = element as ThreadContextElement<Any?>
        }
        return state
    }
}
