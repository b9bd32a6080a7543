package ext

import androidx.lifecycle.LifecycleOwner
import flow.ViewModelCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Runs block while this owner is at least STARTED, again after each restart (the one helper,
 * flow.ViewModelCollector.collectInLifecycle, under the receiver form the screens call).
 */
fun LifecycleOwner.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit): Job =
    ViewModelCollector.collectInLifecycle(this, block)
