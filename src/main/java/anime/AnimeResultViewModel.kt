/*
 * Keeps the anime result screen's state in one MutableStateFlow, and every step changes it through
 * update. generate uploads the picked photo and appends the returned image as a new selected item.
 * generateVideo asks for a video of one item and patches that item in place by imageId. onSave
 * downloads the shown media, stores it and passes the file to sharing. failedStep tells retry
 * which request to repeat, originImageId ties video requests to the upload, and construction
 * starts the first generation.
 */
package anime

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import androidx.lifecycle.viewModelScope
import app.anime.AnimeResultItem
import app.network.ApiService
import app.network.safeApiCall
import app.remove.base.BaseViewModel
import app.repository.BitmapHandler
import app.repository.SubscriptionRepository
import app.ui.event.UiAction
import data.LocalRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.data.RestyleEffect
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.screen.anime.result.ShareableType
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.EffectType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import share.MediaSaver
import share.ShareViewModel

/**
 * The anime result screen's state: the backend makes an anime image from the picked photo in the
 * chosen style (again on refresh, each a new item), and on request a video of the selected item.
 * Results are saved into the gallery or shared.
 */
class AnimeResultViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    private val application: Application,
    private val apiService: ApiService
) : BaseViewModel(bitmapHandler, subscriptionRepository, application, apiService) {

    /** The app's local store (its one BitmapHandler): the picked photo and the chosen style. */
    private val localRepository = bitmapHandler as LocalRepository

    /** The buttons of the error popup: primary retries, secondary leaves the screen. */
    sealed class Action : UiAction {
        object Primary : Action()
        object Secondary : Action()
    }

    class Selection(val effect: RestyleEffect?, val type: EffectType)

    class Params(val selection: Selection)

    data class Image(val url: String)

    /** What the video view shows: the image as thumbnail, and the video once made. */
    data class VideoState(val image: Image?, private val processing: Boolean, private val video: String) {
        /**
         * As this is a data class, equality still covers the private fields, and the
         * distinctUntilChanged below relies on that.
         */
        fun isProcessing() = processing
        fun videoUrl() = video
    }

    private enum class Step { Image, Video }

    /**
     * Read once at construction, so a style chosen later is not seen; with no effect,
     * EffectType.of gets null.
     */
    val params = Params(Selection(localRepository.animeEffect, EffectType.of(localRepository.animeEffect?.type)))

    @JvmField
    val uiState = MutableStateFlow(AnimeResultUiModel())

    /** The image / video switch shows when a style is chosen (the video is made in that style). */
    val showResultModels: StateFlow<Boolean> = MutableStateFlow(params.selection.effect != null)

    /**
     * Depends only on the selected item; distinctUntilChanged drops equal states, for example when
     * only loading changes.
     */
    val state: Flow<VideoState> = uiState.map { model ->
        val item = model.selectedItem
        VideoState(item?.let { Image(it.imageUrl) }, item?.videoProcessing == true, item?.videoUrl.orEmpty())
    }.distinctUntilChanged()

    /** The backend's id of the uploaded photo, from the first result. */
    private var originImageId: String? = null
    /**
     * Set when a request starts, not when it fails, so retry repeats whichever request ran last.
     */
    private var failedStep = Step.Image
    private val shareViewModel = ShareViewModel(application)

    init {
        // Without a picked photo, generate returns at once and nothing loads.
        generate()
    }

    /** Makes what the current mode needs: the first image, or the video of the selected item. */
    fun load() {
        val model = uiState.value
        val item = model.selectedItem
        // Example: with no item and no loading, a generation starts. In mode 2, an item with no
        // video and none pending starts one. In mode 1 with an item, nothing happens.
        when {
            item == null -> if (!model.isLoading) generate()
            model.displayMode != 1 && item.videoUrl == null && !item.videoProcessing -> generateVideo(item)
        }
    }

    /** Another result in the same style, added to the items and selected. */
    fun refresh() {
        // Making a video does not set loading, so refresh may run while a video is being made.
        if (!uiState.value.isLoading) generate()
    }

    fun showImageOnly() {
        uiState.update { it.copy(displayMode = 1) }
    }

    fun showVideoEffect() {
        // The mode is set first so that load sees mode 2.
        uiState.update { it.copy(displayMode = 2) }
        load()
    }

    /** Selects result [variant] (1 is the first). */
    fun selectVariant(variant: Int) {
        // Variant 2 of 3 items selects the second item; 0 or a number past the list is ignored.
        val item = uiState.value.items.getOrNull(variant - 1) ?: return
        uiState.update { it.copy(selectedItem = item) }
    }

    /** Option 1 shows the image, option 2 the video. */
    fun selectOption(option: Int) {
        if (option == 1) showImageOnly() else showVideoEffect()
    }

    fun onPrimaryAction() = retry()

    fun onSecondaryAction() {
        uiState.update { it.copy(shouldFinish = true) }
    }

    /** Runs the step that failed again. */
    fun retry() {
        // generateVideo never clears showRetry itself, so it is hidden here.
        uiState.update { it.copy(showRetry = false) }
        val item = uiState.value.selectedItem
        // A failed video with nothing selected falls back to making a new image.
        if (failedStep == Step.Video && item != null) generateVideo(item) else generate()
    }

    /**
     * Saves what is shown (image in mode 1, else the video) into the gallery; [type] Local shows the
     * saved popup, the others share the saved file.
     */
    fun onSave(type: ShareableType) {
        val item = uiState.value.selectedItem ?: return
        val video = uiState.value.displayMode != 1
        // A video not made yet is not saved, and no error is shown.
        if (video && item.videoUrl == null) return
        viewModelScope.launch {
            // This loading also sets isLoading, which holds off refresh until the save ends.
            uiState.update { it.copy(loading = AnimeResultUiModel.Loading(R.string.tools_loading_saving)) }
            // Only IOException, a malformed URL included, becomes null; other exceptions are not
            // caught here.
            val path = withContext(Dispatchers.IO) {
                try {
                    val name = "anime_${System.currentTimeMillis()}"
                    // An image that BitmapFactory cannot decode also gives null.
                    if (video) MediaSaver.saveVideo(application, URL(item.videoUrl).openStream(), name)
                    else URL(item.imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
                        ?.let { MediaSaver.saveImage(application, it, name) }
                } catch (e: IOException) {
                    null
                }
            }
            // Every null path, whatever its cause, shows the server error text.
            if (path == null) {
                uiState.update { it.copy(loading = null, errorMessage = application.getString(R.string.tools_error_server)) }
                return@launch
            }
            // Only an image save sets savedPath; a video's path goes to savedVideoPath instead.
            val saved = item.copy(savedPath = if (video) item.savedPath else path)
            // Matched by equality with the item read before saving. If that item changed
            // meanwhile, for example because its video finished, nothing matches and only loading
            // and the popups change.
            uiState.update { model ->
                model.copy(
                    items = model.items.map { if (it == item) saved else it },
                    selectedItem = if (model.selectedItem == item) saved else model.selectedItem,
                    loading = null,
                    savedVideoPath = if (video) path else model.savedVideoPath,
                    showSavedImagePopup = type == ShareableType.Local && !video,
                    showSavedVideoPopup = type == ShareableType.Local && video
                )
            }
            shareViewModel.share(path, if (video) "video/mp4" else "image/jpeg", type)
        }
    }

    private fun generate() {
        val path = localRepository.pickedImagePath ?: return
        val style = params.selection.effect?.id.orEmpty()
        viewModelScope.launch {
            failedStep = Step.Image
            uiState.update {
                it.copy(loading = AnimeResultUiModel.Loading(R.string.anime_loading_generating), showRetry = false)
            }
            val file = File(path)
            // The outcome is read below as a CustomResult: a Success with data, with anything else
            // treated as a failure.
            val response = safeApiCall {
                apiService.generateAnime(
                    part("language", Locale.getDefault().language), part("prompt", ""),
                    MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/*".toMediaType())),
                    part("style", style), part("size", "1024")
                )
            }
            // A Success without a url also fails; onFailure then finds no Error and shows retry
            // with a null message.
            val data = (response as? CustomResult.Success)?.data
            val url = data?.url
            if (url == null) {
                onFailure(response)
                return@launch
            }
            // A new imageId replaces the stored one, and a response without one keeps the earlier
            // id.
            originImageId = data.imageId ?: originImageId
            // The output id, else the upload id, else empty; replace and generateVideo find the
            // item by this id.
            val item = AnimeResultItem(imageId = data.outputImageId ?: data.imageId.orEmpty(), imageUrl = url)
            // Only read here; the tooltip appears with the first result while the flag is false.
            val tooltipShown = application.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .getBoolean("IS_ANIME_REFRESH_TOOLTIP_SHOWED", false)
            uiState.update {
                it.copy(
                    items = it.items + item, selectedItem = item, loading = null,
                    showRefreshTooltip = !tooltipShown && it.items.isEmpty()
                )
            }
            if (uiState.value.displayMode != 1) generateVideo(item)
        }
    }

    private fun generateVideo(item: AnimeResultItem) {
        viewModelScope.launch {
            failedStep = Step.Video
            // Marked busy before the call so that load does not start a second video for it.
            replace(item.imageId) { it.copy(videoProcessing = true) }
            val response = safeApiCall {
                apiService.generateAnimeVideo(originImageId.orEmpty(), item.imageId, params.selection.effect?.id.orEmpty())
            }
            val videoUrl = (response as? CustomResult.Success)?.data?.videoUrl
            // Processing ends on both outcomes, and a failure keeps any earlier video URL.
            replace(item.imageId) { it.copy(videoProcessing = false, videoUrl = videoUrl ?: it.videoUrl) }
            if (videoUrl == null) onFailure(response)
        }
    }

    // Updates the item with [imageId] in the list and, when selected, the selection too.
    private fun replace(imageId: String, change: (AnimeResultItem) -> AnimeResultItem) {
        // Every item with that imageId changes; the selection is changed on its own because it is
        // a separate reference.
        uiState.update { model ->
            model.copy(
                items = model.items.map { if (it.imageId == imageId) change(it) else it },
                selectedItem = model.selectedItem?.let { if (it.imageId == imageId) change(it) else it }
            )
        }
    }

    // 429 (too many requests) shows the rate-limit popup, other failures the retry button.
    private fun onFailure(response: CustomResult<*>) {
        val error = response as? CustomResult.Error
        uiState.update {
            // 429 clears loading and sets the wait; showRetry and errorMessage stay as they were.
            if (error?.code == 429) it.copy(loading = null, rateLimitRetrySeconds = RATE_LIMIT_SECONDS)
            else it.copy(loading = null, showRetry = true, errorMessage = error?.message)
        }
    }

    private fun part(name: String, value: String) = MultipartBody.Part.createFormData(name, value)

    companion object {
        /** The wait shown when the backend limits the requests. */
        const val RATE_LIMIT_SECONDS = 60
    }
}
