package app.premium.billing

/**
 * What the premium plan screen shows besides the plans: a loading indicator, or the outcome of a
 * query or purchase.
 */
sealed class PlanUiState {
    object ShowLoading : PlanUiState()
    object HideLoading : PlanUiState()
    object Purchasing : PlanUiState()
    object PurchaseFailed : PlanUiState()
    object APIError : PlanUiState()
}
