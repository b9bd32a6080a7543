package editor

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.network.safeApiCall
import app.remove.base.BaseViewModel
import app.tasks.SaveEligibilityTask
import app.ui.event.EditEvent
import data.LocalRepository
import data.SettingsRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.Stack
import java.util.UUID

/**
 * The remove-object editor's state: the photo as it is now, the photos before each removal (undo)
 * and those undone (redo), and the backend calls that erase the marked areas. Outcomes reach the
 * screen as [EditEvent]s.
 */
class EditPhotoViewModel(
    private val localRepository: LocalRepository,
    settingsRepository: SettingsRepository,
    application: Application,
    call: ApiService
) : BaseViewModel(localRepository, settingsRepository, application, call) {

    @JvmField val undoHistory = Stack<Bitmap>()
    @JvmField val redoHistory = Stack<Bitmap>()
    @JvmField var sessionId: String? = UUID.randomUUID().toString()
    /** The backend's id of the photo, known after its first erase call. */
    @JvmField var imageId: String? = null
    /** Where the last save put the photo. */
    var savedUri: Uri? = null
        private set

    private var originalBitmap: Bitmap? = null
    private val bitmap = MutableStateFlow<Bitmap?>(null)
    val bitmapFlow: StateFlow<Bitmap?> = bitmap

    private val events = MutableSharedFlow<EditEvent>(extraBufferCapacity = 16)
    val editEvents: SharedFlow<EditEvent> = events

    /** Reads the photo the picker stored. */
    fun loadImage() {
        if (bitmap.value != null) return
        viewModelScope.launch(Dispatchers.IO) {
            val decoded = localRepository.pickedImagePath?.let { decodeScaled(it) }
            if (decoded == null) {
                events.emit(EditEvent.APIError)
                return@launch
            }
            originalBitmap = decoded
            bitmap.value = decoded
            events.emit(EditEvent.PickupDone)
        }
    }

    fun currentBitmap(): Bitmap? = bitmap.value

    fun canUndo(): Boolean = undoHistory.isNotEmpty()

    fun hasChanges(): Boolean = bitmap.value != null && bitmap.value !== originalBitmap

    /**
     * Sends the photo and [mask] (white = remove) to the backend's erase call; the photo it
     * returns replaces the shown one. [scannedObjects] lists the auto-AI objects marked, or is
     * empty.
     */
    fun removeObjects(mask: Bitmap, scannedObjects: String) {
        val image = bitmap.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val result = safeApiCall {
                call.eraseObject(
                    bitmapPart("image_data", image, Bitmap.CompressFormat.JPEG),
                    MultipartBody.Part.createFormData("image_id", imageId.orEmpty()),
                    MultipartBody.Part.createFormData("language", Locale.getDefault().language),
                    MultipartBody.Part.createFormData("scanned_objects", scannedObjects),
                    bitmapPart("segmentation", mask, Bitmap.CompressFormat.PNG)
                )
            }
            val response = (result as? CustomResult.Success)?.data
            val erased = response?.url?.let { downloadBitmap(it) }
            if (erased == null) {
                events.emit(if (result is CustomResult.Error && result.code == null) EditEvent.InternetError else EditEvent.APIError)
                return@launch
            }
            imageId = response.imageId ?: imageId
            undoHistory.push(image)
            redoHistory.clear()
            bitmap.value = erased
            events.emit(EditEvent.DeleteObjectSuccess)
        }
    }

    suspend fun undo() {
        if (undoHistory.isEmpty()) return
        bitmap.value?.let { redoHistory.push(it) }
        bitmap.value = undoHistory.pop()
        events.emit(EditEvent.UndoDone)
    }

    suspend fun redo() {
        if (redoHistory.isEmpty()) return
        bitmap.value?.let { undoHistory.push(it) }
        bitmap.value = redoHistory.pop()
        events.emit(EditEvent.RedoDone)
    }

    /** Back to the photo as picked; the histories are dropped. */
    fun revert() {
        val original = originalBitmap ?: return
        undoHistory.clear()
        redoHistory.clear()
        bitmap.value = original
        events.tryEmit(EditEvent.ResetDone)
    }

    /** Stores the photo in the gallery, watermarked unless the user may save without it. */
    fun saveImage() {
        val image = bitmap.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            events.emit(EditEvent.SavingImage)
            val output = if (SaveEligibilityTask(null)(this)) image else addWatermark(image)
            val uri = saveToGallery(output)
            events.emit(EditEvent.HideSavingImage)
            if (uri == null) {
                events.emit(EditEvent.APIError)
            } else {
                savedUri = uri
                events.emit(EditEvent.SaveDone)
            }
        }
    }

    private fun addWatermark(image: Bitmap): Bitmap {
        val marked = image.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            alpha = 180
            textSize = marked.width / 20f
            textAlign = Paint.Align.RIGHT
            setShadowLayer(2f, 1f, 1f, Color.BLACK)
        }
        val margin = marked.width / 40f
        Canvas(marked).drawText(getApplication<Application>().getString(R.string.editor_watermark),
            marked.width - margin, marked.height - margin, paint)
        return marked
    }

    private fun saveToGallery(image: Bitmap): Uri? {
        val resolver = getApplication<Application>().contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "snap_remove_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/SnapRemove")
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        val written = resolver.openOutputStream(uri)?.use { image.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return if (written == true) uri else null
    }

    private suspend fun downloadBitmap(url: String): Bitmap? {
        val response = try {
            call.fetchUrl(url)
        } catch (e: java.io.IOException) {
            return null
        }
        if (!response.isSuccessful) return null
        return response.body()?.byteStream()?.use { BitmapFactory.decodeStream(it) }
    }

    private fun decodeScaled(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= MAX_SIZE || bounds.outHeight / (sample * 2) >= MAX_SIZE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    companion object {
        private const val MAX_SIZE = 2048
    }
}

/** A photo as a multipart file part. */
fun bitmapPart(name: String, bitmap: Bitmap, format: Bitmap.CompressFormat): MultipartBody.Part {
    val bytes = ByteArrayOutputStream().also { bitmap.compress(format, 95, it) }.toByteArray()
    val png = format == Bitmap.CompressFormat.PNG
    return MultipartBody.Part.createFormData(name, if (png) "$name.png" else "$name.jpg",
        bytes.toRequestBody((if (png) "image/png" else "image/jpeg").toMediaType()))
}
