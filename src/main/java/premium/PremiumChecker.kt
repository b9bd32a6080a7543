package premium

import android.content.Context
import ixvelio.app.remove.IxveLioApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Premium state of the user, read from the stored subscription ("snap_edit" SUBSCRIPTION_TYPE, which
 * only PremiumPlanViewModel writes, from a purchase that Play Billing reports as bought).
 */
object PremiumChecker {

    private val mutablePremiumState = MutableStateFlow(false)

    /**
     * Current premium state; it is read from the preferences on first use and after each refresh.
     */
    val premiumState: StateFlow<Boolean>
        get() {
            if (!loaded) refresh()
            return mutablePremiumState
        }

    @Volatile
    private var loaded = false

    @JvmStatic
    fun isPremium(): Boolean {
        refresh()
        return mutablePremiumState.value
    }

    /**
     * Reads the stored subscription again, e.g. after a purchase was saved.
     */
    @JvmStatic
    fun refresh() {
        val type = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            .getString("SUBSCRIPTION_TYPE", null)
        loaded = true
        mutablePremiumState.value = !type.isNullOrEmpty()
    }

    /**
     * Suspend block for runBlocking callers: its result is the premium flag.
     */
    class IsPremiumTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Boolean {
        override suspend fun invoke(scope: CoroutineScope): Boolean = isPremium()
    }
}
