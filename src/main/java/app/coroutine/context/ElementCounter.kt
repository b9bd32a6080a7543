/*
 * Fold step that tallies ThreadContextElements: from 0 it yields the lone element for one match,
 * then 2, 3 and so on as more appear.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object ElementCounter : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {
            val count = (countOrElement as? Int) ?: 1
            return if (count == 0) element else count + 1
        }
        return countOrElement
    }
}
