/*
 * Fold step that keeps the first ThreadContextElement met in a context and ignores all later ones,
 * giving null when none occurs.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object FirstElementFinder : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override fun invoke(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {
        return found ?: (element as? ThreadContextElement<*>)
    }
}
