package app.premium.billing

/** What the plan screen shows besides the plans: loading, or the outcome of a query or purchase. */
sealed class PlanUiState {
    object ShowLoading : PlanUiState()
    object HideLoading : PlanUiState()
    object Purchasing : PlanUiState()
    object PurchaseFailed : PlanUiState()
    object APIError : PlanUiState()
}
