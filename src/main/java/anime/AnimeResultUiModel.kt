/*
 * Every change makes a new copy of this state, so StateFlow collectors see each change as a
 * distinct value. isLoading and result are derived from loading and selectedItem, and copyDefault
 * offers the mask-based copy for Java callers.
 */
package anime

import androidx.annotation.StringRes
import app.anime.AnimeResultItem

/**
 * What the anime result screen shows: the results made so far and the one selected, the loading
 * and retry state, the display mode (1 image, 2 video) and the one-shot popups and hints, each
 * reset by the screen once shown.
 */
data class AnimeResultUiModel(
    @JvmField val items: List<AnimeResultItem> = emptyList(),
    @JvmField val selectedItem: AnimeResultItem? = null,
    val loading: Loading? = null,
    val errorMessage: String? = null,
    val savedVideoPath: String? = null,
    val showRetry: Boolean = false,
    val showSavedImagePopup: Boolean = false,
    val displayMode: Int = 1,
    val showSavedVideoPopup: Boolean = false,
    val showRefreshTooltip: Boolean = false,
    val shouldFinish: Boolean = false,
    val rateLimitRetrySeconds: Int? = null
) {
    /**
     * True exactly when a loading message is set; the view model checks it so that it does not
     * start a second generation.
     */
    val isLoading: Boolean
        get() = loading != null

    /** The result on screen: the selected item. */
    val result: AnimeResultItem?
        get() = selectedItem

    /**
     * Not a data class, so two Loading values are equal only when they are the same object, and
     * this also holds inside the model's equality.
     */
    class Loading(@StringRes val messageRes: Int)

    companion object {
        /**
         * copy() in the form Java callers use: each bit of [mask] set keeps that property (bit i for
         * the i-th constructor parameter), a clear bit takes the value given.
         */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(
            model: AnimeResultUiModel, items: Any?, selectedItem: AnimeResultItem?, loading: Any?,
            errorMessage: Any?, savedVideoPath: Any?, showRetry: Boolean, showSavedImagePopup: Boolean,
            displayMode: Int, showSavedVideoPopup: Boolean, showRefreshTooltip: Boolean,
            shouldFinish: Boolean, rateLimitRetrySeconds: Any?, mask: Int
        ): AnimeResultUiModel {
            // Example: mask 3 (bits 0 and 1) keeps items and selectedItem from model and takes
            // every other argument; mask 0 takes all arguments.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // Only these casts check the argument types. A wrong type throws, and null items with
            // bit 0 clear throws because items is non-null. Generics are erased, so list elements
            // are not checked.
            @Suppress("UNCHECKED_CAST")
            return AnimeResultUiModel(
                if (keep(0)) model.items else items as List<AnimeResultItem>,
                if (keep(1)) model.selectedItem else selectedItem,
                if (keep(2)) model.loading else loading as Loading?,
                if (keep(3)) model.errorMessage else errorMessage as String?,
                if (keep(4)) model.savedVideoPath else savedVideoPath as String?,
                if (keep(5)) model.showRetry else showRetry,
                if (keep(6)) model.showSavedImagePopup else showSavedImagePopup,
                if (keep(7)) model.displayMode else displayMode,
                if (keep(8)) model.showSavedVideoPopup else showSavedVideoPopup,
                if (keep(9)) model.showRefreshTooltip else showRefreshTooltip,
                if (keep(10)) model.shouldFinish else shouldFinish,
                if (keep(11)) model.rateLimitRetrySeconds else rateLimitRetrySeconds as Int?
            )
        }
    }
}
