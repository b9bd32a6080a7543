/*
 * Launches block in the owner's lifecycleScope. The repeatOnLifecycle call cancels block on stop
 * and starts it again on each start, and the returned Job ends when the owner is destroyed.
 */
package flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ViewModelCollector {

    /** Runs block while the owner is at least STARTED (again on each start). */
    @JvmStatic
    fun collectInLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
}
