/*
 * Wraps viewModel.redo as a suspend lambda on a CoroutineScope, so it can be passed to launch.
 * Precondition: redoHistory is not empty.
 */
package editor

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Redo of the last undone removal, run on the view model's scope. */
class RedoSuspend(private val viewModel: EditPhotoViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.redo()
}
