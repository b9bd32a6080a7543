package app.home

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.remove.base.BaseViewModel
import app.repository.BitmapHandler
import app.repository.SubscriptionRepository
import com.google.android.gms.ads.nativead.NativeAd
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import ixvelio.app.remove.repository.AdsService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import premium.PremiumChecker

/**
 * Home screen state: the premium flag the PRO badges follow, the native ad to show, and the
 * one-time prompts of the home screen (the add-photo tutorial, then the anime and enhance
 * pop-ups until the user turns them off).
 */
class HomeViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    application: Application,
    call: ApiService
) : BaseViewModel(bitmapHandler, subscriptionRepository, application, call) {

    /** Whether the home prompts may still show: Enabled, or Updated once the user turned them off. */
    sealed class State {
        object Enabled : State()
        object Updated : State()
    }

    /** One-time requests to the screen. */
    sealed class Event {
        object ShowTutorial : Event()
        object ShowAnimePopUp : Event()
        object ShowEnhancePopUp : Event()
    }

    data class UiState(val isPremium: Boolean = false)

    /**
     * Ends the current home prompt (tutorial spotlight or pop-up answered): the add-photo tutorial
     * counts as done from then on.
     */
    class PopupActionJob(
        private val viewModel: HomeViewModel,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            viewModel.finishTutorial()
        }
    }

    /** Native ads loaded for the home screen; the last one is replayed to a new subscriber. */
    @JvmField
    val nativeAdEvents: Subject<NativeAd> = BehaviorSubject.create()

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    private var pendingState: State = State.Enabled

    private val prefs = application.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

    /** Reads the premium state and, for a free user, loads the home native ad. */
    fun initialize() {
        refreshState()
        if (!mutableUiState.value.isPremium) {
            AdsService.loadNativeAd(AdsService.AdsPosition.HOME) { ad -> HomeAdLoadedLambda(this).invoke(ad) }
        }
    }

    /**
     * Asks for the prompt of this start: the tutorial until it is done, then, while the prompts are
     * on, the anime pop-up until it was used once and the enhance pop-up after that.
     */
    fun start() {
        val event = when {
            !prefs.getBoolean(KEY_TUTORIAL_DONE, false) -> Event.ShowTutorial
            prefs.getString(KEY_STATE, null) == State.Updated.javaClass.simpleName -> null
            prefs.getLong(KEY_ANIME_POPUP_COUNT, 0) == 0L -> Event.ShowAnimePopUp
            else -> Event.ShowEnhancePopUp
        }
        if (event != null) {
            viewModelScope.launch { eventChannel.send(event) }
        }
    }

    /** Reads the premium state again. */
    fun refreshState() {
        mutableUiState.value = mutableUiState.value.copy(isPremium = PremiumChecker.isPremium())
    }

    fun updateState(state: State) {
        pendingState = state
    }

    /** Stores the state given to updateState, so the next start follows it. */
    fun applyState() {
        prefs.edit().putString(KEY_STATE, pendingState.javaClass.simpleName).apply()
    }

    fun finishTutorial() {
        prefs.edit().putBoolean(KEY_TUTORIAL_DONE, true).apply()
    }

    /** The user leaves the app: the home native ad is no longer needed. */
    fun onExitApp() {
        AdsService.nativeAd?.destroy()
        AdsService.nativeAd = null
    }

    private companion object {
        const val KEY_TUTORIAL_DONE = "TUTORIAL_ADD_PHOTO_DONE"
        const val KEY_STATE = "HOME_POPUP_STATE"
        const val KEY_ANIME_POPUP_COUNT = "SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT"
    }
}
