/*
 * Each process*Image call runs pickUp in viewModelScope with its own done event. pickUp sends
 * ProcessingPickImage, copies the URI's content to a new file under filesDir/picked on the IO
 * dispatcher and keeps it only if it decodes as an image; it then stores the path and sends done,
 * or sends ProcessPickFailed. Album and image queries go straight to MediaRepository.
 */
package media

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.network.ApiService
import app.remove.base.BaseViewModel
import app.ui.event.PickEvent
import data.LocalRepository
import data.MediaRepository
import data.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * The image picker's view model: the albums and paged images from [MediaRepository], and the
 * pick-up of a chosen image. A picked image is copied into the app's files and its path stored in
 * [LocalRepository], where the editor, enhance, restyle and anime screens read it; [pickEvent]
 * then tells the picker which screen to open.
 */
class MediaViewModel(
    private val mediaRepository: MediaRepository,
    settingsRepository: SettingsRepository,
    private val localRepository: LocalRepository,
    context: Context,
    apiService: ApiService
) : BaseViewModel(localRepository, settingsRepository, context.applicationContext as Application, apiService) {

    /** Hands out the application context, e.g. for the camera's temp file. */
    class ContextProvider(private val context: Context) {
        fun getContext(): Context = context
    }

    val contextProvider = ContextProvider(context.applicationContext)

    /** The file the camera writes its photo to, kept here so it outlives the activity. */
    var cameraPhotoFile: File? = null

    var selectedUri: Uri? = null

    // Buffered, so an outcome reached while the picker is stopped waits for it.
    private val pickEvents = Channel<PickEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each event to one collector only, once; two collectors would split the
     * events between them.
     */
    val pickEvent: Flow<PickEvent> = pickEvents.receiveAsFlow()

    fun getAlbums(): Flow<List<Album>> = mediaRepository.getAlbums()

    /**
     * cachedIn keeps loaded pages until viewModelScope ends; each call builds a new flow with its
     * own cache.
     */
    fun getImages(albumId: String): Flow<PagingData<ImageItem>> =
        mediaRepository.getImages(albumId).cachedIn(viewModelScope)

    fun processRemovalImage(uri: Uri) = pickUp(uri, PickEvent.ProcessPickObjectRemovalDone)

    fun processAnimeImage(uri: Uri) = pickUp(uri, PickEvent.ProcessPickAnimeDone)

    fun processEnhanceImage(uri: Uri) = pickUp(uri, PickEvent.ProcessPickEnhanceDone)

    fun processRestyleImage(uri: Uri) = pickUp(uri, PickEvent.ProcessPickRestyleDone)

    private fun pickUp(uri: Uri, done: PickEvent) {
        viewModelScope.launch {
            pickEvents.send(PickEvent.ProcessingPickImage)
            val path = withContext(Dispatchers.IO) {
                // IOException and SecurityException both give null, the same outcome as an
                // unreadable image; other exceptions are not caught here.
                try {
                    copyToLocalFile(uri)
                } catch (e: IOException) {
                    Timber.tag("LogService").e(e, "Unable to read the picked image")
                    null
                } catch (e: SecurityException) {
                    Timber.tag("LogService").e(e, "Unable to read the picked image")
                    null
                }
            }
            if (path == null) {
                pickEvents.send(PickEvent.ProcessPickFailed)
            } else {
                // Stored before done is sent, so a screen opened on that event finds the new path.
                localRepository.pickedImagePath = path
                pickEvents.send(done)
            }
        }
    }

    // Copies the image into the app's files; null when the content is not a readable image.
    private fun copyToLocalFile(uri: Uri): String? {
        val context = contextProvider.getContext()
        val dir = File(context.filesDir, "picked").apply { mkdirs() }
        // The timestamp gives each pick its own file; files of earlier successful picks are not
        // deleted here.
        val file = File(dir, "picked_image_${System.currentTimeMillis()}")
        // A null stream is treated like an undecodable image.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        // Bounds-only decoding allocates no bitmap; outWidth and outHeight are -1 when the data
        // does not decode, e.g. a 4000x3000 JPEG passes with 4000 and 3000, a text file fails with
        // -1 and is deleted.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            file.delete()
            return null
        }
        return file.absolutePath
    }
}
