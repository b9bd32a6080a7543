/*
 * Suspend function object that, once invoked in a coroutine, asks the activity's SettingsViewModel
 * to load.
 */
package settings

import ixvelio.app.remove.screen.setting.SettingActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads the settings screen's state into its view model. */
class LoadSettingsLambda(
    private val activity: SettingActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Fails with ClassCastException if repository holds another type.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (activity.repository.value as SettingsViewModel).load()
    }
}
