/*
 * onImagePicked and onPickCancelled send into a conflated channel that is read through pickResult.
 * Only the newest unread outcome is kept, and each outcome reaches a single collector once.
 */
package gallery

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** Carries the outcome of a system-gallery pick (ImageSourceFragment) to whoever collects it. */
class GalleryViewModel : ViewModel() {

    /**
     * Sending to a conflated channel never suspends; trySend replaces any value not yet received.
     */
    private val pickResults = Channel<Uri?>(Channel.CONFLATED)

    /** The picked image, or null when the pick was cancelled. */
    val pickResult: Flow<Uri?> = pickResults.receiveAsFlow()

    fun onImagePicked(uri: Uri) {
        pickResults.trySend(uri)
    }

    fun onPickCancelled() {
        pickResults.trySend(null)
    }
}
