/*
 * While the activity is at least STARTED, two child coroutines run side by side. One collects
 * alert events from discountFlow and the other collects ad actions from actionFlow.
 * repeatOnLifecycle cancels both when the activity stops and relaunches them on the next start. An
 * alert hides progress, then shows the alert with a retry action built from the event. Dismiss
 * only hides progress, and ShowInterstitial shows an interstitial ad.
 */
package app.remove.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui.alert.AlertEvent
import kotlinx.coroutines.launch
import ixvelio.app.remove.repository.AdsService

/**
     * Observe a stream of values.
     *
     * */
class ObserveUiEventsSuspend(private val activity: BaseActivity) {
    /**
     * Collects alert events and ad actions while the activity is started.
     *
     */
    suspend operator fun invoke() {
        // repeatOnLifecycle only returns once the lifecycle is destroyed, so invoke suspends for
        // the activity's whole life.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each collect suspends indefinitely, so the two flows need separate launches to be
            // read at the same time.
            launch {
                // alert events
                activity.viewModel.discountFlow.collect { event ->
                    when (event) {

                        is AlertEvent.ShowAlert -> {
                            activity.hideProgress()
                            activity.showAlert(
                              event.icon,  event.message, ErrorRetryAction(activity, event))
                        }
                        AlertEvent.Dismiss -> {
                            activity.hideProgress()
                        }
                        else -> {}
                    }
                }
            }
            // Every action type other than ShowInterstitial is ignored.
            launch {
                // ads action
                activity.viewModel.actionFlow.collect {
                    when (it) {
                        is AdsAction.ShowInterstitial -> AdsService.showInterstitialAd(activity, null) {}
                        else -> {}
                    }
                }
            }

        }
    }

}
