package settings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import premium.PremiumChecker

/**
 * State of the settings screen (resolved by RepositoryLazy as its SettingRepository): whether the
 * user holds a subscription, which drives the unlock-pro banner and the premium row.
 */
class SettingsViewModel : ViewModel() {

    /**
     * Follows the stored subscription, so a purchase made while the screen is open shows at once.
     */
    val proStatus: StateFlow<Boolean> = PremiumChecker.premiumState

    /**
     * Reads the stored subscription again, off the main thread.
     */
    suspend fun load() {
        withContext(Dispatchers.IO) { PremiumChecker.refresh() }
    }
}
