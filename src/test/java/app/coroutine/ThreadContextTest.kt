/*
 * Checks the thread-context helpers against a ThreadLocal. Each element's update appends its value
 * to the local string and returns the previous value as saved state, and restore writes that state
 * back. A single element counts as itself, two elements count as 2, and an empty context yields
 * NO_THREAD_ELEMENTS and leaves the local untouched. Restore must get the state its update
 * returned, so the local goes from old to old>a to old>a>b and back to old.
 */
package app.coroutine

import app.coroutine.context.NO_THREAD_ELEMENTS
import app.coroutine.context.countThreadElements
import app.coroutine.context.restoreThreadContext
import app.coroutine.context.updateThreadContext
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine thread-context save and restore. */
class ThreadContextTest {
    private val local = ThreadLocal<String?>()

    private inner class Element(val value: String, override val key: CoroutineContext.Key<*>) : ThreadContextElement<String?> {
        // Returns the value seen before writing, so restoring that state undoes exactly this
        // element; with the local at "old" and value "a" it returns "old" and sets "old>a".
        override fun updateThreadContext(context: CoroutineContext): String? = local.get().also { local.set("${it}>$value") }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String?) = local.set(oldState)
    }

    private object K1 : CoroutineContext.Key<Element>
    private object K2 : CoroutineContext.Key<Element>

    @Test
    fun elementsAreAppliedInOrderAndRestoredInReverse() {
        local.set("old")
        val one = Element("a", K1)
        assertSame(one, countThreadElements(one))
        val s1 = updateThreadContext(one, null)
        assertEquals("old>a", local.get())
        restoreThreadContext(one, s1)
        assertEquals("old", local.get())

        /**
         * The keys K1 and K2 differ, so the combined context keeps both elements; with equal keys
         * the second would replace the first and the count would not be 2.
         */
        val two = Element("a", K1) + Element("b", K2)
        assertEquals(2, countThreadElements(two))
        val s2 = updateThreadContext(two, null)
        assertEquals("old>a>b", local.get())
        /**
         * Restoring from s2 gets back to "old" only if the elements are undone in reverse order;
         * undoing a first and b second would leave "old>a".
         */
        restoreThreadContext(two, s2)
        assertEquals("old", local.get())

        assertSame(NO_THREAD_ELEMENTS, updateThreadContext(EmptyCoroutineContext, null))
        assertEquals(0, countThreadElements(EmptyCoroutineContext))
        restoreThreadContext(EmptyCoroutineContext, NO_THREAD_ELEMENTS)
        assertEquals("old", local.get())
    }
}
