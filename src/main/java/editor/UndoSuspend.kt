/*
 * Wraps viewModel.undo as a suspend lambda on a CoroutineScope, so it can be passed to launch.
 * Precondition: canUndo() is true.
 */
package editor

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Undo of the last removal, run on the view model's scope. */
class UndoSuspend(private val viewModel: EditPhotoViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.undo()
}
