/*
 * prepare drives two StateFlows the splash observes. isLoading is true while work runs, and
 * isReady turns true once, after remote config settles and any interstitial load has started.
 */
package splash

import androidx.lifecycle.ViewModel
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import config.RemoteConfig
import extensions.orFalse
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The splash's state: loading while the app prepares what Home needs, then ready (the splash fades
 * out and opens Home).
 */
class SplashViewModel : ViewModel() {
    private val loading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = loading

    /**
     * Never reset to false, so a second prepare returns at once.
     */
    private val ready = MutableStateFlow(false)
    val isReady: StateFlow<Boolean> = ready

    /**
     * Fetches and activates remote config, so Home builds its services from current values; a
     * failed fetch keeps the defaults. Then, when interstitials are on, starts loading the general
     * one (Home's exit and the removal flow show it) unless one is ready. Once done, the splash is
     * ready. A recreated splash reuses a finished preparation.
     */
    suspend fun prepare(activity: SplashScreenActivity) {
        if (ready.value) return
        loading.value = true
        // Suspends until the fetch completes either way; a failure is not examined.
        suspendCancellableCoroutine<Unit> { continuation ->
            Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener(activity) {
                // The check skips resuming a continuation already cancelled along with its
                // coroutine.
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
        // A null config counts as off through orFalse. For example, enable true with an ad already
        // ready skips the load.
        if (RemoteConfig.interstitialAdsConfig?.enable.orFalse() && !AdsService.isInterstitialReady()) {
            AdsService.loadInterstitialAd(AdsService.AdsPosition.ON_REMOVE, null)
        }
        loading.value = false
        ready.value = true
    }
}
