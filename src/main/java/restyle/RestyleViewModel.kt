/*
 * Runs one restyle round trip. Styles load at construction, and selectEffect records the choice
 * and signals the screen. restyle uploads the picked image once, asks for the chosen style and
 * downloads the returned URL into the cache directory. A failure at any step becomes null, so the
 * screen leaves the loading state and keeps its previous result.
 */
package restyle

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.network.safeApiCall
import app.remove.base.BaseViewModel
import data.LocalRepository
import data.SettingsRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.data.RestyleEffect
import ixvelio.app.remove.network.model.CustomResult
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import share.MediaSaver

/**
 * The restyle screen's state: the picked image, the styles the backend offers, the chosen style and
 * the restyled image it made. Choosing a style asks for the ad trigger ([startRestyleEvent]), after
 * which the screen calls [restyle].
 */
class RestyleViewModel(
    private val localRepository: LocalRepository,
    settingsRepository: SettingsRepository,
    private val context: Context,
    private val apiService: ApiService
) : BaseViewModel(localRepository, settingsRepository, context.applicationContext as Application, apiService) {

    /**
     * Each update replaces the whole snapshot with a copy, so the screen reads all fields from one
     * consistent state.
     */
    data class UiState(
        val originalPath: String = "",
        val restylePath: String = "",
        val effects: List<RestyleEffect> = emptyList(),
        val effectId: String? = null,
        val isLoading: Boolean = false,
        @StringRes val loadingMessageResId: Int? = null,
        val resultPath: String? = null,
        val skipSavedCount: Boolean = false
    ) {
        /** The chosen style, as analytics names it. */
        @JvmField
        val styleId: String? = effectId
    }

    /**
     * Starts with the picked image path, or an empty string when no image was picked, in which
     * case restyle does nothing.
     */
    @JvmField
    val mutableUiState = MutableStateFlow(UiState(originalPath = localRepository.pickedImagePath.orEmpty()))

    @JvmField
    val uiState: StateFlow<UiState> = mutableUiState

    /**
     * tryEmit can queue one signal for a busy collector; further signals are dropped until that
     * one is taken.
     */
    private val mutableStartRestyleEvent = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val startRestyleEvent: SharedFlow<Boolean> = mutableStartRestyleEvent

    /** The backend's id of the uploaded picked image, once uploaded. */
    private var uploadedImageId: String? = null

    init {
        loadStyles()
    }

    /** Asks the backend for its styles. */
    fun loadStyles() {
        viewModelScope.launch {
            val response = safeApiCall { apiService.getRestyleStyles() }
            // A failed call leaves the style list empty.
            val styles = (response as? CustomResult.Success)?.data?.styles.orEmpty()
            mutableUiState.update { it.copy(effects = styles) }
        }
    }

    /** Chooses the style [effectId] and asks for a restyle with it. */
    fun selectEffect(effectId: String) {
        // Choices are ignored while a restyle or save is running, so the chosen style stays the
        // one being applied.
        if (mutableUiState.value.isLoading) return
        mutableUiState.update { it.copy(effectId = effectId) }
        mutableStartRestyleEvent.tryEmit(true)
    }

    /** Restyles the picked image with the chosen style; on success the result is shown. */
    suspend fun restyle() {
        val state = mutableUiState.value
        // With no style chosen or no picked image, nothing happens and no loading state is shown.
        val styleId = state.effectId ?: return
        if (state.originalPath.isEmpty()) return
        mutableUiState.update { it.copy(isLoading = true, loadingMessageResId = R.string.restyle_loading) }
        // The id from the first successful upload is kept, so trying another style on the same
        // image skips the upload. A failed upload is retried on the next restyle.
        val imageId = uploadedImageId ?: upload(state.originalPath)?.also { uploadedImageId = it }
        val url = imageId?.let { id ->
            val response = safeApiCall {
                apiService.restyleImage(part("id", id), part("output", "url"), part("style_id", styleId))
            }
            (response as? CustomResult.Success)?.data?.url
        }
        val path = url?.let { download(it) }
        mutableUiState.update {
            // A failed step keeps the previous restyled image instead of clearing it.
            it.copy(isLoading = false, loadingMessageResId = null, restylePath = path ?: it.restylePath)
        }
    }

    /** Saves the restyled image into the gallery; the screen then counts and shows it. */
    fun saveImage() {
        val path = mutableUiState.value.restylePath
        // There is nothing to save until a restyle has produced a file.
        if (path.isEmpty()) return
        viewModelScope.launch {
            mutableUiState.update { it.copy(isLoading = true, loadingMessageResId = R.string.tools_loading_saving) }
            val saved = withContext(Dispatchers.IO) {
                // A file that no longer decodes gives a null resultPath.
                BitmapFactory.decodeFile(path)?.let {
                    MediaSaver.saveImage(context, it, "restyle_${System.currentTimeMillis()}")
                }
            }
            mutableUiState.update {
                it.copy(isLoading = false, loadingMessageResId = null, resultPath = saved, skipSavedCount = false)
            }
        }
    }

    private suspend fun upload(path: String): String? {
        val file = File(path)
        val bounds = withContext(Dispatchers.IO) {
            // inJustDecodeBounds reads only the header and fills in outWidth and outHeight without
            // allocating pixels; an unreadable file gives -1 for both.
            BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(path, it) }
        }
        // The file is streamed as the request body rather than read into memory first, and its
        // name also serves as the id part.
        val image = MultipartBody.Part.createFormData("imageData", file.name, file.asRequestBody("image/*".toMediaType()))
        val response = safeApiCall {
            apiService.saveLargeImage(
                image, part("id", file.name), part("width", bounds.outWidth.toString()),
                part("height", bounds.outHeight.toString())
            )
        }
        return (response as? CustomResult.Success)?.data?.imageId
    }

    private suspend fun download(url: String): String? = withContext(Dispatchers.IO) {
        try {
            // Timestamped names keep each result separate, so an earlier restyle file is not
            // overwritten.
            val file = File(context.cacheDir, "restyle_${System.currentTimeMillis()}.jpg")
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            file.absolutePath
        } catch (e: java.io.IOException) {
            null
        }
    }

    private fun part(name: String, value: String) = MultipartBody.Part.createFormData(name, value)
}
