/*
 * Suspend function object for the settings screen: it wires two clicks to the premium plans
 * screen, then keeps the banner and pro title in step with proStatus while its coroutine lives.
 */
package settings

import android.content.Intent
import androidx.core.view.isVisible
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Follows the pro status: the unlock-pro banner shows only without premium; banner and premium row open the plans. */
class ObserveProStatusLambda(
    private val activity: SettingActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.binding
        // Set before collecting, because collecting a StateFlow never returns and later code would
        // not run.
        binding.bannerUnlockPro.setOnClickListener { openPlans("setting_banner") }
        binding.layoutPremiumPlan.setOnClickListener { openPlans("setting") }
        (activity.repository.value as SettingsViewModel).proStatus.collect { isPro ->
            binding.bannerUnlockPro.isVisible = !isPro
            // A StateFlow sends its current value first, so both views are set at once.
            binding.tvProTitle.setText(if (isPro) R.string.setting_pro_title_active else R.string.setting_pro_title_upgrade)
        }
    }

    private fun openPlans(source: String) {
        activity.startActivity(Intent(activity, PremiumPlanActivity::class.java).putExtra("source", source))
    }
}
