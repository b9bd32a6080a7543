package editor

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body of the editor's undo of a removal: the photo before the last removal comes back.
 */
class UndoSuspend(
    private val viewModel: EditPhotoViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.undo()
}
