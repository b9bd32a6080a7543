package remove

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.network.safeApiCall
import app.remove.base.BaseViewModel
import app.ui.event.EditEvent
import com.google.gson.Gson
import data.LocalRepository
import data.SettingsRepository
import editor.bitmapPart
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScannedObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.util.Locale

/**
 * The editor's auto-AI tool: the backend's detection finds the objects in the photo, and they are
 * marked for removal as a photo-sized mask.
 */
class ClickRemoveViewModel(
    localRepository: LocalRepository,
    settingsRepository: SettingsRepository,
    application: Application,
    call: ApiService
) : BaseViewModel(localRepository, settingsRepository, application, call) {

    /** The objects found in the photo last scanned. */
    var objects: List<ScannedObject> = emptyList()
        private set

    /** The found objects in white on transparent, the size of the photo; null when none. */
    var mask: Bitmap? = null
        private set

    private val events = MutableSharedFlow<EditEvent>(extraBufferCapacity = 16)
    val editEvents: SharedFlow<EditEvent> = events

    fun detectObjects(image: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = safeApiCall {
                call.detectObjects(
                    Locale.getDefault().language,
                    bitmapPart("image_data", image, Bitmap.CompressFormat.JPEG),
                    MultipartBody.Part.createFormData("image_only", "true")
                )
            }
            if (result !is CustomResult.Success) {
                events.emit(if (result is CustomResult.Error && result.code == null) EditEvent.InternetError else EditEvent.APIError)
                return@launch
            }
            val found = result.data?.objects.orEmpty()
            objects = found
            mask = if (found.isEmpty()) null else drawMask(image.width, image.height, found)
            events.emit(if (found.isEmpty()) EditEvent.NoObjectDetected else EditEvent.DetectedObject)
        }
    }

    /** The found objects as the erase call's scanned_objects field; empty when none. */
    fun scannedObjectsJson(): String = if (objects.isEmpty()) "" else Gson().toJson(objects)

    /** Forgets the found objects, e.g. once the photo has changed. */
    fun clear() {
        objects = emptyList()
        mask = null
    }

    private fun drawMask(width: Int, height: Int, found: List<ScannedObject>): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply { color = Color.WHITE }
        for (o in found) {
            canvas.drawRect(o.left.toFloat(), o.top.toFloat(), o.right.toFloat(), o.bottom.toFloat(), paint)
        }
        return bitmap
    }
}
