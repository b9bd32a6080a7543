/*
 * Handles restyle-start events: true shows the restyling interstitial ad and launches restyle,
 * while false does nothing.
 */
package app.restyle.uistate

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.restyle.RestyleActivity

class AdsResultHandler(private val activity: RestyleActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            AdsService
                .showInterstitialAd(activity, AdsService.AdsPosition.RESTYLING) { }
            // Restyling starts right away, independent of the ad callback
            with(activity.viewModel) {
                // Launching in viewModelScope lets restyle keep running when this collector is
                // cancelled because the activity stops.
                viewModelScope.launch { restyle() }
            }
        }

    }
}
