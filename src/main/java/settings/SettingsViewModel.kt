/*
 * Exposes the shared premium state and refreshes it off the main thread.
 */
package settings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import premium.PremiumChecker

/** The settings screen's state (its SettingRepository): whether the user is premium. */
class SettingsViewModel : ViewModel() {

    val proStatus: StateFlow<Boolean> = PremiumChecker.premiumState

    suspend fun load() {
        // Runs refresh on the IO dispatcher; load returns once refresh does.
        withContext(Dispatchers.IO) { PremiumChecker.refresh() }
    }
}
