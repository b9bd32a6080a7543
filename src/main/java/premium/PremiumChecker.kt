/*
 * Holds the premium flag in a StateFlow and recomputes it from shared preferences on every read,
 * since isPremium and each premiumState access call refresh first. A stored non-empty subscription
 * type means premium; a missing or empty one means not premium.
 */
package premium

import ixvelio.app.remove.IxveLioApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Premium = a stored subscription ("snap_edit" SUBSCRIPTION_TYPE, written only from a Play Billing purchase). */
object PremiumChecker {

    private val state = MutableStateFlow(false)

    val premiumState: StateFlow<Boolean>
        get() = state.also { refresh() }

    @JvmStatic
    fun isPremium(): Boolean {
        refresh()
        return state.value
    }

    @JvmStatic
    fun refresh() {
        // Mode 0 is Context.MODE_PRIVATE.
        state.value = !IxveLioApplication.instance.getSharedPreferences("snap_edit", 0)
            .getString("SUBSCRIPTION_TYPE", null).isNullOrEmpty()
    }

    /** runBlocking block whose result is the premium flag. */
    class IsPremiumTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Boolean {
        /**
         * Reads through isPremium, so the flag is refreshed first.
         */
        override suspend fun invoke(scope: CoroutineScope): Boolean = isPremium()
    }
}
