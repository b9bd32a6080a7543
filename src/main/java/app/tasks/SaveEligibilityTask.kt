package app.tasks

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import premium.PremiumChecker

/**
 * Suspend block for runBlocking callers: true when the user may save without the watermark or the
 * download limit, i.e. holds a subscription.
 */
class SaveEligibilityTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = PremiumChecker.isPremium()
}
