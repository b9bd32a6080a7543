/*
 * Sized once at n. values[i] holds the old value that elements[i] replaced, and index counts the
 * slots filled so far, which is also the next free one.
 */
package app.coroutine.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** Old values of n thread elements of [context], kept in update order for the restore. */
internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    @JvmField var index = 0
}
