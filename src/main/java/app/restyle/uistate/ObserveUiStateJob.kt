/*
 * Runs the UI collectors in a fresh scope each time the activity reaches STARTED, and dropping
 * below STARTED cancels them.
 */
package app.restyle.uistate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ixvelio.app.remove.screen.restyle.RestyleActivity

class ObserveUiStateJob(private val activity: RestyleActivity) {
    suspend operator fun invoke() {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                UiStateCollectorJob(activity, this).run()
            }
    }
}
