/*
 * Feeds the view model's startRestyleEvent stream into AdsResultHandler for the activity.
 */
package app.restyle.uistate

import ixvelio.app.remove.screen.restyle.RestyleActivity

class StartedAdsCollectorJob(private val activity: RestyleActivity) {
    suspend fun run() {
        activity.viewModel.startRestyleEvent.collect(AdsResultHandler(activity))
    }
}
