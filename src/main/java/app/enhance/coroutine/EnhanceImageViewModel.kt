/*
 * Drives the enhance screen. loadImage decodes the picked file, scaled down, on the IO dispatcher;
 * finds faces on the Default dispatcher; publishes the bitmap to the placeholder and before/after
 * flows; and starts a standard enhance. startEnhance sends the file and the zoom scale as a
 * multipart request to the standard or pro endpoint. It then loads the returned URL through Coil
 * and appends the bitmap to results, which back the option list and the slider. isLoading keeps
 * enhances from overlapping, and busy is switched with it so the screen can follow. startDownload
 * saves the shown result and adds one to two save counters in shared preferences.
 */
package app.enhance.coroutine

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.media.FaceDetector
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.network.UploadListener
import app.network.safeApiCall
import app.remove.base.BaseViewModel
import app.ui.event.UiAction
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import data.LocalRepository
import data.SettingsRepository
import facemodels.Face
import ixvelio.app.remove.network.model.CustomResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import premium.PremiumChecker
import share.MediaSaver

/**
 * The enhance screen's state: the picked image and the faces found in it, the enhanced results made
 * so far (one option each), and the backend calls that make them: standard or pro tier, at 2x or 4x.
 * The screen shows the flows; one-off outcomes reach it through [uiActions].
 */
class EnhanceImageViewModel(
    private val localRepository: LocalRepository,
    settingsRepository: SettingsRepository,
    private val context: Context,
    private val apiService: ApiService,
    private val imageLoader: ImageLoader
) : BaseViewModel(localRepository, settingsRepository, context.applicationContext as Application, apiService) {

    enum class ProcessState { Idle, Uploading, Processing, Done, Failed }

    /** The first [selectedIndex] result options are offered, one per result made; [faces] are listed. */
    data class FacesState(val selectedIndex: Int, val faces: List<Face>)

    var pickedFaces: MutableList<Face> = mutableListOf()
    var pickedImage: Bitmap? = null
    var hasFaces = false
    var processState = ProcessState.Idle
    /** 1 standard tier, 2 pro tier: the tier of the next enhance. */
    var page = 1
    /** The result option on screen. */
    var index = 0
    /**
     * Set inside the launched coroutine and cleared once the outcome is known, so startEnhance
     * calls made in between return at once.
     */
    var isLoading = false
    var resultImage: Bitmap? = null
    /** The result's saved file, once downloaded. */
    var resultMask: String? = null
    /**
     * Only selectZoomFactor changes it; each request sends it as the text "2" or "4".
     */
    var zoomFactor = 2
        private set

    private var faces: List<Face> = emptyList()
    /**
     * Grows by one bitmap per successful enhance, and loadImage empties it for a new image.
     */
    private val results = mutableListOf<Bitmap>()

    /**
     * BUFFERED lets send return without a collector until the buffer fills, so actions sent while
     * the screen is not collecting wait in order.
     */
    val uiActions = Channel<UiAction>(Channel.BUFFERED)
    val facesState = MutableStateFlow(FacesState(0, emptyList()))
    val resultReset = MutableStateFlow<Bitmap?>(null)
    val beforeAfterReset = MutableStateFlow<Bitmap?>(null)
    val placeholderReset = MutableStateFlow<Bitmap?>(null)
    /** True while no result can be acted on: until the first enhance ends, and during each one. */
    private val busy = MutableStateFlow(true)
    /** True when more faces are picked than a free user may enhance. */
    val unlockProFlow = MutableStateFlow(false)

    val beforeImageFlow: Flow<Bitmap?> = beforeAfterReset
    val facesFlow: Flow<FacesState> = facesState
    val sliderFlow: Flow<Bitmap?> = resultReset
    val placeholderFlow: Flow<Bitmap?> = placeholderReset
    val selectableFlow: StateFlow<Boolean> = busy

    /** Reads the image the picker stored, finds its faces and starts a standard 2x enhance. */
    fun loadImage() {
        // With no stored path nothing runs, and no error action is sent.
        val path = localRepository.pickedImagePath ?: return
        viewModelScope.launch {
            pickupNewImage()
            // Emptied before decoding, so the FacesState set below offers 0 options for the new
            // image.
            results.clear()
            val bitmap = withContext(Dispatchers.IO) { decode(path) }
            // decode gives null when the file cannot be decoded. Only ErrorState is sent then, and
            // no enhance starts.
            if (bitmap == null) {
                uiActions.send(UiAction.ErrorState.INSTANCE)
                return@launch
            }
            pickedImage = bitmap
            placeholderReset.value = bitmap
            beforeAfterReset.value = bitmap
            faces = withContext(Dispatchers.Default) { findFaces(bitmap) }
            hasFaces = faces.isNotEmpty()
            facesState.value = FacesState(minOf(results.size, MAX_OPTIONS), faces)
            startEnhance(1, false)
        }
    }

    /**
     * Enhances the picked image at [tier] (1 standard, 2 pro) and the current zoom. With [allFaces]
     * every face found is picked first.
     */
    fun startEnhance(tier: Int, allFaces: Boolean) {
        // Checked before the coroutine starts; together with the path check, a refused call leaves
        // page and the picked faces unchanged.
        if (isLoading) return
        val path = localRepository.pickedImagePath ?: return
        page = tier
        if (allFaces) {
            // A copy, so later toggles leave faces alone. Picking every face clears the Pro prompt
            // without checking premium status or the face count.
            pickedFaces = faces.toMutableList()
            unlockProFlow.value = false
        }
        viewModelScope.launch {
            isLoading = true
            busy.value = true
            uiActions.send(UiAction.BusyState.INSTANCE)
            val file = File(path)
            // The file is sent as the "imageData" part and the zoom as the "scale" part. The same
            // parts go to either endpoint.
            val image = MultipartBody.Part.createFormData("imageData", file.name, file.asRequestBody("image/*".toMediaType()))
            val scale = MultipartBody.Part.createFormData("scale", zoomFactor.toString())
            // processState follows the upload: Uploading when the listener starts, Processing when
            // it finishes.
            val listener = object : UploadListener {
                override fun onStart() {
                    processState = ProcessState.Uploading
                }

                override fun onFinish() {
                    processState = ProcessState.Processing
                }
            }
            val response = safeApiCall {
                if (tier == 2) apiService.enhanceImagePro(image, scale, listener)
                else apiService.enhanceImage(image, scale, listener)
            }
            // Anything other than a CustomResult.Success, or a success without a URL, gives a null
            // url.
            val url = (response as? CustomResult.Success)?.data?.url
            // A null url or a failed load leaves bitmap null. That marks Failed and sends
            // ErrorState, and results and the shown result stay as they were.
            val bitmap = url?.let { load(it) }
            // Cleared before the outcome is checked, so success and failure both free the screen
            // for another enhance.
            isLoading = false
            busy.value = false
            if (bitmap == null) {
                processState = ProcessState.Failed
                uiActions.send(UiAction.ErrorState.INSTANCE)
                return@launch
            }
            processState = ProcessState.Done
            results.add(bitmap)
            // The newest result is shown; after the third success index is 2.
            index = results.lastIndex
            resultImage = bitmap
            resultMask = null
            resultReset.value = bitmap
            // minOf caps the offered options: after a fifth success results.size is 5 but
            // selectedIndex is 4.
            facesState.value = FacesState(minOf(results.size, MAX_OPTIONS), faces)
            uiActions.send(UiAction.IdleState.INSTANCE)
        }
    }

    /** Makes [zoom] (2 or 4) the scale of the next enhance; with a result shown, enhances again. */
    fun selectZoomFactor(zoom: Int, force: Boolean = false) {
        val changed = zoom != zoomFactor
        zoomFactor = zoom
        // Worked: zoom 2 while at 2 without force does nothing; 4 while at 2, with a result shown,
        // enhances again at the current tier. Before the first result the zoom is only stored for
        // the next enhance.
        if ((changed || force) && resultImage != null) startEnhance(page, false)
    }

    /** Shows result option [option]. */
    fun selectOption(option: Int) {
        // An index outside results gives null, and nothing changes.
        val bitmap = results.getOrNull(option) ?: return
        index = option
        resultImage = bitmap
        resultMask = null
        resultReset.value = bitmap
    }

    /** Picks or unpicks [face]; a free user picking more than [FREE_FACE_LIMIT] is offered Pro. */
    fun toggleFace(face: Face) {
        // remove returns false when the face was not picked, and the face is then added, so each
        // call flips it. Matching uses Face's equals.
        if (!pickedFaces.remove(face)) pickedFaces.add(face)
        // With FREE_FACE_LIMIT 1, a non-premium user picking a second face turns the prompt on,
        // and unpicking back to one turns it off.
        unlockProFlow.value = pickedFaces.size > FREE_FACE_LIMIT && !PremiumChecker.isPremium()
    }

    /** Saves the result on screen into the gallery and counts the save. */
    fun startDownload() {
        val bitmap = resultImage ?: return
        viewModelScope.launch {
            val path = withContext(Dispatchers.IO) {
                // The current time in milliseconds gives each save its own name.
                MediaSaver.saveImage(context, bitmap, "enhance_${System.currentTimeMillis()}")
            }
            resultMask = path
            val prefs = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            // Both counters rise by one in a single apply, and a missing key counts from 0. apply
            // writes in the background.
            prefs.edit()
                .putInt("SAVED_IMAGE_COUNT", prefs.getInt("SAVED_IMAGE_COUNT", 0) + 1)
                .putInt("SAVED_ENHANCE_IMAGE_COUNT", prefs.getInt("SAVED_ENHANCE_IMAGE_COUNT", 0) + 1)
                .apply()
            uiActions.send(UiAction.ConfirmState.INSTANCE)
        }
    }

    private suspend fun load(url: String): Bitmap? {
        // Turning hardware bitmaps off makes Coil return an ordinary bitmap whose pixels can be
        // read.
        val request = ImageRequest.Builder(context).data(url).allowHardware(false).build()
        // An error result is not a SuccessResult and gives null.
        return (imageLoader.execute(request) as? SuccessResult)?.drawable?.toBitmap()
    }

    // Decoded at most about MAX_SIDE pixels on the longer side.
    private fun decode(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // Worked: a 5000x3000 file gives 5000/2 = 2500 ≥ 2048, so sample becomes 2; then 5000/4 =
        // 1250 < 2048 stops the loop, and the image decodes at about 2500x1500. An unreadable file
        // leaves the bounds at -1, so sample stays 1 and decodeFile returns null.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    private fun findFaces(bitmap: Bitmap): List<Face> {
        // FaceDetector needs an RGB_565 bitmap of even width.
        val width = bitmap.width - bitmap.width % 2
        if (width <= 0 || bitmap.height <= 0) return emptyList()
        // Crops to the even width, then copies to RGB_565; a null copy yields no faces.
        val copy = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.height).copy(Bitmap.Config.RGB_565, false)
            ?: return emptyList()
        val found = arrayOfNulls<FaceDetector.Face>(MAX_FACES)
        // A detector that throws is treated as finding no faces.
        val count = try {
            FaceDetector(width, copy.height, MAX_FACES).findFaces(copy, found)
        } catch (e: RuntimeException) {
            0
        }
        val middle = PointF()
        return (0 until count).mapNotNull { i ->
            val face = found[i] ?: return@mapNotNull null
            face.getMidPoint(middle)
            // The box reaches 1.5 eye distances left, right and up, and 2 down, clamped to the
            // bitmap: midpoint (100,100) with distance 40 gives (40,40,160,180).
            val half = face.eyesDistance().toInt()
            val box = Rect(
                (middle.x - half * 1.5f).toInt().coerceAtLeast(0),
                (middle.y - half * 1.5f).toInt().coerceAtLeast(0),
                (middle.x + half * 1.5f).toInt().coerceAtMost(bitmap.width),
                (middle.y + half * 2f).toInt().coerceAtMost(bitmap.height)
            )
            // The face's id is its index in the detector's results.
            Face(i, box)
        }
    }

    companion object {
        const val FREE_FACE_LIMIT = 1
        /** The screen has four option views. */
        const val MAX_OPTIONS = 4
        private const val MAX_FACES = 10
        private const val MAX_SIDE = 2048

        /** selectZoomFactor in the form Java callers use; bit 2 of [mask] leaves force at false. */
        @JvmStatic
        fun selectZoomFactor(viewModel: EnhanceImageViewModel, zoom: Int, force: Boolean, mask: Int) {
            // Worked: mask 2 forces false; mask 0 passes force as given.
            viewModel.selectZoomFactor(zoom, if (mask and 2 != 0) false else force)
        }
    }
}
