/*
 * Sends the photo to the backend's object detection on the IO dispatcher and reports the outcome
 * on editEvents: an internet or API error, no object found, or objects detected. The found boxes
 * are kept for scannedObjectsJson and painted white onto a transparent bitmap the size of the
 * photo, which is stored in mask. clear drops both.
 */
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
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.util.Locale

/** The editor's auto-AI: the backend finds the objects, marked as a photo-sized mask. */
class ClickRemoveViewModel(
    localRepository: LocalRepository,
    settingsRepository: SettingsRepository,
    application: Application,
    call: ApiService
) : BaseViewModel(localRepository, settingsRepository, application, call) {

    private var objects: List<ScannedObject> = emptyList()
    /** The found objects in white on transparent; null when none. */
    var mask: Bitmap? = null
    /**
     * Up to 16 events can wait for slow collectors before emit suspends.
     */
    val editEvents = MutableSharedFlow<EditEvent>(extraBufferCapacity = 16)

    fun detectObjects(image: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = safeApiCall {
                call.detectObjects(Locale.getDefault().language, bitmapPart("imageData", image),
                    MultipartBody.Part.createFormData("image_only", "true"))
            }
            if (result is CustomResult.Error) {
                // A null code is reported as an internet error, and any other code as an API
                // error.
                editEvents.emit(if (result.code == null) EditEvent.InternetError else EditEvent.APIError)
                return@launch
            }
            // A success with no data or no object list counts as no objects found.
            objects = (result as CustomResult.Success).data?.objects.orEmpty()
            if (objects.isEmpty()) {
                editEvents.emit(EditEvent.NoObjectDetected)
                return@launch
            }
            // An ARGB_8888 bitmap starts fully transparent, so only the boxes become white. For
            // example, a box from 10,20 to 110,220 paints a 100 by 200 patch.
            val found = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
            val paint = Paint().apply { color = Color.WHITE }
            objects.forEach { Canvas(found).drawRect(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat(), paint) }
            mask = found
            editEvents.emit(EditEvent.DetectedObject)
        }
    }

    /** The found objects for the erase call's scanned_objects; empty when none. */
    fun scannedObjectsJson(): String = if (objects.isEmpty()) "" else Gson().toJson(objects)

    fun clear() {
        objects = emptyList()
        mask = null
    }
}
