/*
 * Wraps one Play Billing client in suspend functions: each public call first awaits connect, then
 * turns the library's callback into a single resume of a cancellable coroutine. Purchase updates
 * go to the BillingUpdateListener passed in, not to these functions. Failures become values, not
 * exceptions: an error QueryResult, a null list, or a BillingResult built with
 * SERVICE_DISCONNECTED.
 */
package app.repository

import android.app.Activity
import android.content.Context
import app.billing.BillingUpdateListener
import app.billing.QueryResult
import app.premium.model.Plan
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The user's subscriptions through Play Billing; a purchase flow's outcome arrives at the BillingUpdateListener. */
open class SubscriptionRepository(context: Context, billingUpdateListener: BillingUpdateListener) {

    /**
     * Built once per repository; the library requires enablePendingPurchases before a client can
     * be built.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(billingUpdateListener)
        .enablePendingPurchases()
        .build()

    private suspend fun connect(): Boolean {
        // A ready client skips setup, so repeated calls reuse one connection.
        if (billingClient.isReady) return true
        return suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // isActive guards against resuming twice or after cancellation: setup can
                    // finish and the service disconnect later, and a second resume would throw.
                    if (continuation.isActive) continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect before setup finishes reports false; once the continuation has
                    // resumed, isActive is false and this call is ignored.
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }
    }

    /**
     * Builds a local BillingResult carrying only the code, so callers get the same type whether or
     * not the library was reached.
     */
    private fun failure(responseCode: Int) = BillingResult.newBuilder().setResponseCode(responseCode).build()

    /**
     * Returns Error(SERVICE_DISCONNECTED) when no connection can be made; otherwise Error with the
     * library's code or Success with one Plan per SkuDetails.
     */
    suspend fun querySubscriptionDetails(ids: List<String>): QueryResult {
        if (!connect()) return QueryResult.Error(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        val params = SkuDetailsParams.newBuilder().setSkusList(ids).setType(BillingClient.SkuType.SUBS).build()
        return suspendCancellableCoroutine { continuation ->
            billingClient.querySkuDetailsAsync(params) { billingResult, details ->
                val result = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // details can be null even with OK; orEmpty turns that into an empty Success.
                    QueryResult.Success(details.orEmpty().map { Plan(it) })
                } else {
                    QueryResult.Error(billingResult.responseCode)
                }
                if (continuation.isActive) continuation.resume(result)
            }
        }
    }

    /** Bought (not pending) purchases with their first product id; null when Play Billing can't be asked. */
    suspend fun queryPurchases(type: String): List<Pair<String, Purchase>>? {
        if (!connect()) return null
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(type) { billingResult, purchases ->
                val result = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Pending purchases are dropped; a purchase with no products is keyed with the
                    // empty string rather than skipped.
                    purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                        .map { (it.products.firstOrNull() ?: "") to it }
                } else {
                    null
                }
                if (continuation.isActive) continuation.resume(result)
            }
        }
    }

    /**
     * Returns the library's own result, or the local SERVICE_DISCONNECTED result when no
     * connection can be made.
     */
    suspend fun acknowledge(params: AcknowledgePurchaseParams): BillingResult {
        if (!connect()) return failure(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        return suspendCancellableCoroutine { continuation ->
            billingClient.acknowledgePurchase(params) { billingResult ->
                if (continuation.isActive) continuation.resume(billingResult)
            }
        }
    }

    suspend fun launchPurchase(activity: Activity, plan: Plan): BillingResult {
        if (!connect()) return failure(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        // launchBillingFlow returns at once; its result only says whether the purchase screen
        // opened, and the purchase itself arrives later at the BillingUpdateListener.
        return billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(plan.skuDetails).build())
    }
}
