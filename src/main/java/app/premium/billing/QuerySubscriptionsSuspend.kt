/*
 * Loads details for the product ids that PlanConfig lists and emits them to viewModel.plans. Null
 * or empty ids are dropped first. If no ids remain, APIError is emitted and the repository is
 * never called.
 */
package app.premium.billing

import app.billing.PlanConfig
import app.billing.QueryResult

internal class QuerySubscriptionsSuspend(private val viewModel: PremiumPlanViewModel) {

    /**
     * Query subscription plans
     */
    suspend operator fun invoke() {
        val subscriptions = PlanConfig.premiumPlans() ?: emptyList()
        val productsId = subscriptions.map { it.productId.orEmpty() }.filter { it.isNotEmpty() }

        if (productsId.isEmpty()) {
            viewModel.uiState.emit(PlanUiState.APIError)
            return
        }
        val response: QueryResult =
            viewModel.subscriptionRepository.querySubscriptionDetails(
                productsId,
            )
        viewModel.uiState.emit(PlanUiState.HideLoading)
        if (response is QueryResult.Success) {
            // Sorting by position in productsId keeps config order: ids [a, b] with results [b, a]
            // emit [a, b]. A result whose id is not listed gets index -1 and sorts first.
            viewModel.plans.emit(response.data.sortedBy { productsId.indexOf(it.productId()) })
        } else {
            viewModel.uiState.emit(PlanUiState.APIError)
        }
    }
}
