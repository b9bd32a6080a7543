/*
 * Keeps the editor's current photo in a state flow and reports one-off outcomes through a shared
 * flow. loadImage decodes the picked file once and keeps it as original. Each successful
 * removeObjects pushes the previous bitmap onto undoHistory and clears redoHistory. undo and redo
 * move bitmaps between the two stacks, and revert empties both and shows original again. saveImage
 * writes the current bitmap into MediaStore as a JPEG, watermarked when required.
 */
package editor

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.network.safeApiCall
import app.remove.base.BaseViewModel
import app.tasks.SaveEligibilityTask
import app.ui.event.EditEvent
import config.RemoteConfig
import data.LocalRepository
import data.SettingsRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.Stack
import java.util.UUID

/** The remove-object editor: the photo, its undo/redo history, the erase call and the save. */
class EditPhotoViewModel(
    private val localRepository: LocalRepository,
    settingsRepository: SettingsRepository,
    application: Application,
    call: ApiService
) : BaseViewModel(localRepository, settingsRepository, application, call) {

    /**
     * Holds the bitmap from before each removal, newest on top; canUndo reads this stack and undo
     * pops it.
     */
    @JvmField val undoHistory = Stack<Bitmap>()
    /**
     * Holds the bitmaps taken off by undo; a new removal clears it, so redo never returns to a
     * replaced branch.
     */
    @JvmField val redoHistory = Stack<Bitmap>()
    @JvmField var sessionId: String? = UUID.randomUUID().toString()
    /**
     * Null until an erase reply carries an id. It is sent as an empty string until then, and kept
     * when a later reply has none.
     */
    @JvmField var imageId: String? = null
    /**
     * Set after every save attempt, to the inserted row even when writing to that row failed.
     */
    var savedUri: Uri? = null
    private var original: Bitmap? = null
    val bitmap = MutableStateFlow<Bitmap?>(null)
    /**
     * Has no replay, so an emit with no collector is lost; the 16 extra slots let emits go through
     * without suspending while collectors lag.
     */
    val editEvents = MutableSharedFlow<EditEvent>(extraBufferCapacity = 16)

    fun loadImage() {
        // Returns when a photo is already loaded, for example after the screen is recreated while
        // the view model survives, so existing edits are kept.
        if (bitmap.value != null) return
        viewModelScope.launch(Dispatchers.IO) {
            original = localRepository.pickedImagePath?.let { BitmapFactory.decodeFile(it) }
            bitmap.value = original
            // Waits for the screen to start collecting, because an event emitted with no
            // subscriber would be dropped.
            editEvents.subscriptionCount.first { it > 0 }
            // A missing path and a file that BitmapFactory cannot decode both give null, which
            // reports APIError.
            editEvents.emit(if (original == null) EditEvent.APIError else EditEvent.PickupDone)
        }
    }

    fun canUndo() = undoHistory.isNotEmpty()

    /**
     * Compares references. After revert, or after undoing every removal, bitmap again holds the
     * original object, so this returns false.
     */
    fun hasChanges() = bitmap.value !== original

    /** Erases the [mask]'s white areas from the photo through the backend. */
    fun removeObjects(mask: Bitmap, scannedObjects: String) {
        // The bitmap is read before launching, so the one sent to the backend is the one later
        // pushed for undo.
        val image = bitmap.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val result = safeApiCall {
                call.eraseObject(
                    bitmapPart("imageData", image),
                    MultipartBody.Part.createFormData("image_id", imageId.orEmpty()),
                    MultipartBody.Part.createFormData("language", Locale.getDefault().language),
                    MultipartBody.Part.createFormData("scanned_objects", scannedObjects),
                    bitmapPart("segmentation", mask)
                )
            }
            val response = (result as? CustomResult.Success)?.data
            val url = response?.url
            // A missing url, a failed download and an undecodable body all leave erased null.
            val erased = if (url == null) null else try {
                call.fetchUrl(url).body()?.byteStream()?.use { BitmapFactory.decodeStream(it) }
            } catch (e: java.io.IOException) {
                null
            }
            if (erased == null) {
                // An Error without a code becomes InternetError. Every other failure becomes
                // APIError, including a Success whose image cannot be fetched.
                editEvents.emit(if (result is CustomResult.Error && result.code == null) EditEvent.InternetError else EditEvent.APIError)
                return@launch
            }
            imageId = response?.imageId ?: imageId
            // History changes only after a decoded result, so a failed call leaves undo and redo
            // untouched.
            undoHistory.push(image)
            redoHistory.clear()
            bitmap.value = erased
            editEvents.emit(EditEvent.DeleteObjectSuccess)
        }
    }

    /**
     * Precondition: canUndo() is true, or Stack.pop throws EmptyStackException. The current bitmap
     * goes to redoHistory first, so redo can bring it back.
     */
    suspend fun undo() {
        redoHistory.push(bitmap.value)
        bitmap.value = undoHistory.pop()
        editEvents.emit(EditEvent.UndoDone)
    }

    /**
     * Precondition: redoHistory is not empty, or pop throws EmptyStackException.
     */
    suspend fun redo() {
        undoHistory.push(bitmap.value)
        bitmap.value = redoHistory.pop()
        editEvents.emit(EditEvent.RedoDone)
    }

    fun revert() {
        undoHistory.clear()
        redoHistory.clear()
        bitmap.value = original
        // Uses tryEmit because revert is not a suspend function and cannot call emit.
        editEvents.tryEmit(EditEvent.ResetDone)
    }

    /**
     * Stores the photo in the gallery, watermarked when the config enables the watermark, the user
     * is not premium and Settings' watermark switch is on.
     */
    fun saveImage() {
        val image = bitmap.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            editEvents.emit(EditEvent.SavingImage)
            // The && chain stops early, so the preference is read only when the config and the
            // premium check both allow a watermark.
            val marked = RemoteConfig.config?.enableWaterMark == true && !SaveEligibilityTask(null)(this) &&
                getApplication<Application>().getSharedPreferences("snap_edit", 0).getBoolean("enable_watermark", true)
            val output = if (marked) watermark(image) else image
            val resolver = getApplication<Application>().contentResolver
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "snap_remove_${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // False when the insert returns no row, no output stream opens, or compress fails; the
            // JPEG is written at quality 95.
            val saved = uri != null && resolver.openOutputStream(uri)?.use { output.compress(Bitmap.CompressFormat.JPEG, 95, it) } == true
            // Hidden before the result event, whether or not the save worked.
            editEvents.emit(EditEvent.HideSavingImage)
            savedUri = uri
            editEvents.emit(if (saved) EditEvent.SaveDone else EditEvent.APIError)
        }
    }

    private fun watermark(image: Bitmap): Bitmap {
        // Makes a mutable ARGB copy, because Canvas draws only on mutable bitmaps and the shown
        // and undo bitmaps must stay unmarked.
        val marked = image.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            // Scales with the width: a 1080-pixel-wide photo gets 54 px text and a 27 px margin.
            // The text then ends at x 1053 with its baseline 27 px above the bottom.
            textSize = marked.width / 20f
            textAlign = Paint.Align.RIGHT
        }
        val margin = marked.width / 40f
        Canvas(marked).drawText(getApplication<Application>().getString(R.string.editor_watermark),
            marked.width - margin, marked.height - margin, paint)
        return marked
    }
}

/** A photo as a PNG file part. */
fun bitmapPart(name: String, bitmap: Bitmap): MultipartBody.Part {
    // PNG is lossless, so the mask's edges reach the backend as drawn; the part gets a file name
    // such as segmentation.png.
    val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    return MultipartBody.Part.createFormData(name, "$name.png", bytes.toRequestBody("image/png".toMediaType()))
}
