/*
 * Acknowledges a bought purchase through the subscription repository while uiState shows
 * Purchasing. On response code 0 it starts a purchase query, reports the first product to the
 * backend and analytics, and posts an empty list to the listener's purchase updates; any other
 * code emits HideLoading then PurchaseFailed.
 */
package app.premium.billing

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch

suspend fun PremiumPlanViewModel.`acknowledgePurchaseAction`(purchase: Purchase) {
    uiState.emit(PlanUiState.Purchasing)
    val request = AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchase.purchaseToken)
        .build()
    val response = getSubscriptionRepository().acknowledge(request)
    if (response.responseCode == 0) {
        // Launched in viewModelScope rather than awaited, so reporting below runs without waiting
        // for the query.
        viewModelScope.launch {
            `QueryPurchasedSuspend`(this@acknowledgePurchaseAction)()
        }

        // Only the first product is reported; a purchase with no products skips both the backend
        // post and analytics.
        val productId = purchase.products.firstOrNull()
        if (productId != null) {
            onPurchaseAcknowledged(productId)
            val bundle = Bundle()
            bundle.putAll(bundleOf("product_id" to productId))
            Firebase.analytics.logEvent("PREMIUM_PLAN_PURCHASED_SUCCESS", bundle)
        }
        billingUpdateListener.mutablePurchaseUpdates.postValue(emptyList())
    } else {
        uiState.emit(PlanUiState.HideLoading)
        uiState.emit(PlanUiState.PurchaseFailed)
    }
}
