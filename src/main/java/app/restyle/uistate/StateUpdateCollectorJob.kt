/*
 * Feeds every uiState value from the view model into ScreenStateHandler for rendering.
 */
package app.restyle.uistate

import ixvelio.app.remove.screen.restyle.RestyleActivity

class StateUpdateCollectorJob(private val activity: RestyleActivity) {
    suspend fun run() {
        activity.viewModel.uiState.collect(ScreenStateHandler(activity))
    }
}
