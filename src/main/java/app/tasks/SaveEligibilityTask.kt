/*
 * A suspend function object whose invoke returns PremiumChecker.isPremium(); the scope and the
 * constructor's continuation are both ignored.
 */
package app.tasks

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import premium.PremiumChecker

/** runBlocking block: true when the user may save directly (no watermark, no download limit), i.e. is premium. */
class SaveEligibilityTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = PremiumChecker.isPremium()
}
