/*
 * Fetches the user's existing "subs" purchases through the view model's repository and brackets
 * the work with ShowLoading and HideLoading on uiState. When purchases are found, it saves them,
 * sends their second components on purchaseEvents, reads the stored subscription type from the
 * "snap_edit" preferences, and posts it as a Subscription. It runs either as a coroutine block
 * through the scope-taking invoke or as a direct call.
 */
package app.premium.billing

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.IxveLioApplication

internal class QueryPurchasedSuspend(private val viewModel: PremiumPlanViewModel) : suspend (CoroutineScope) -> Unit {

    /** The form Java callers launch as a coroutine block. */
    constructor(viewModel: PremiumPlanViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Query subscriptions previously purchased by the user
     *
     */
    suspend operator fun invoke() {
        viewModel.uiState.emit(PlanUiState.ShowLoading)
        val purchases = viewModel.subscriptionRepository.queryPurchases("subs")
        // A null or empty result still emits HideLoading before returning, so the loading state
        // shown above is always closed.
        if (purchases.isNullOrEmpty()) {
            viewModel.uiState.emit(PlanUiState.HideLoading)
            return
        }
        viewModel.saveSubscriptionDetail(purchases)
        viewModel.purchaseEvents.send(purchases.map { it.second })
        // A missing key falls back to an empty string, so the posted Subscription never carries
        // null.
        val sub = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getString("SUBSCRIPTION_TYPE", null) ?: ""
        viewModel.subscriptionState.postValue(PremiumPlanViewModel.Subscription(2, sub))
        viewModel.uiState.emit(PlanUiState.HideLoading)
    }

}
