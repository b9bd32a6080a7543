/*
 * Holds the anime style screen's state as two state flows that the activity collects. The styles
 * are fetched once, when the view model is created. Any failed or empty response leaves an empty
 * list, and no error is shown. The tutorial flag is read from and written to the "snap_edit"
 * preferences. The chosen style is handed on through LocalRepository.
 */
package ixvelio.app.remove.screen.anime.effects

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.network.safeApiCall
import data.LocalRepository
import ixvelio.app.remove.data.RestyleEffect
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The anime style screen's state: the styles from the backend, the tutorial (shown until dismissed
 * once) and the chosen style, handed to the anime result screen through [LocalRepository].
 */
class EffectSelectionViewModel(
    private val apiService: ApiService,
    private val localRepository: LocalRepository,
    context: Context,
    forceTutorial: Boolean
) : ViewModel() {

    /**
     * This is the same preferences file that the editor and enhance screens read.
     */
    private val prefs = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

    private val mutableStyles = MutableStateFlow<List<RestyleEffect>>(emptyList())
    val styles: StateFlow<List<RestyleEffect>> = mutableStyles

    /**
     * The tutorial shows when forced, or when the stored flag is not yet set. For example,
     * forceTutorial false with the flag stored true gives false, and forceTutorial true always
     * gives true.
     */
    private val mutableShowTutorial = MutableStateFlow(forceTutorial || !prefs.getBoolean(TUTORIAL_KEY, false))
    val showTutorial: StateFlow<Boolean> = mutableShowTutorial

    init {
        viewModelScope.launch {
            val response = safeApiCall { apiService.getAnimeStyles() }
            // A non-success result, a null body or null styles all become an empty list.
            mutableStyles.value = (response as? CustomResult.Success)?.data?.styles.orEmpty()
        }
    }

    /** The tutorial is dismissed and not shown again. */
    fun hideTutorial() {
        // The flow is set first so the overlay hides at once. apply() then writes the flag in the
        // background.
        mutableShowTutorial.value = false
        prefs.edit().putBoolean(TUTORIAL_KEY, true).apply()
    }

    fun onTutorialButtonClicked() {
        hideTutorial()
    }

    fun selectEffect(effect: RestyleEffect) {
        // Replaces any style chosen before.
        localRepository.animeEffect = effect
    }

    companion object {
        const val TUTORIAL_KEY = "IS_ANIME_STYLE_TUTORIAL_SHOWN"
    }
}
