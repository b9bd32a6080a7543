/*
 * Starts the ad-event and UI-state collectors side by side in the given scope, so neither
 * collector blocks the other.
 */
package app.restyle.uistate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.restyle.RestyleActivity

class UiStateCollectorJob(
    private val activity: RestyleActivity,
    private val scope: CoroutineScope
) {
    fun run() {
            scope.launch { StartedAdsCollectorJob(activity).run() }
            scope.launch { StateUpdateCollectorJob(activity).run() }
    }
}
