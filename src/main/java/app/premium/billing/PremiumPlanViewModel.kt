/*
 * Drives the premium plan screen: loads plans, starts Play Billing purchase flows and reacts to
 * purchase updates by acknowledging or querying them, reporting progress through uiState. On
 * creation it fetches and caches a country code in the snap_edit preferences, which
 * onPurchaseAcknowledged later reads, falling back to the device locale, when posting a
 * transaction.
 */
package app.premium.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.billing.BillingUpdateListener
import app.network.ApiService
import app.network.safeApiCall
import app.premium.model.Plan
import app.remove.base.BaseViewModel
import app.repository.BitmapHandler
import app.repository.SubscriptionRepository
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import premium.PremiumChecker

class PremiumPlanViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    application: Application,
    val billingUpdateListener: BillingUpdateListener,
    call: ApiService
) : BaseViewModel(bitmapHandler, subscriptionRepository, application, call) {

    /**
     * The default nextBillingDate is evaluated per instance, so it is the moment each Subscription
     * is built.
     */
    data class Subscription(val plan: SubscriptionPlan, val type: String = "", val nextBillingDate: Date = Calendar.getInstance().time)

    /**
     * Copies of the constructor arguments returned by the overridden getters below;
     * acknowledgePurchaseAction reaches the repository through getSubscriptionRepository.
     */
    private var bitmapHandler = bitmapHandler
    private var subscriptionRepository = subscriptionRepository
    private var networkCall = call

    override fun getBitmapHandler(): BitmapHandler {
        return bitmapHandler
    }

    override fun getSubscriptionRepository(): SubscriptionRepository {
        return subscriptionRepository
    }

    override fun getCall(): ApiService {
        return networkCall
    }

    val plans = MutableStateFlow(listOf<Plan>())

    /**
     * The same listener whose mutablePurchaseUpdates acknowledgePurchaseAction resets to an empty
     * list.
     */
    val purchases = billingUpdateListener.purchaseUpdates

    val subscriptionState = MutableLiveData<Subscription>()

    /**
     * Rendezvous channel: a send suspends until a collector receives it, and each list reaches
     * only one collector.
     */
    val purchaseEvents = Channel<List<Purchase>>()
    /**
     * As a StateFlow it keeps only the latest value and skips an emission equal to the current
     * one.
     */
    val uiState = MutableStateFlow<PlanUiState>(PlanUiState.HideLoading)
    init {
        // Fetches the country code once and caches it in the preferences
        viewModelScope.launch(Dispatchers.IO) {
            val sharedPreferences: SharedPreferences =
                IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            val countryCode: String? = sharedPreferences.getString("COUNTRY_CODE", null)
            // Null and empty both trigger the lookup; a failed call or empty country leaves the
            // preference unset, so the lookup repeats on the next creation.
            if (countryCode.isNullOrEmpty()) {
                val response = safeApiCall {
                    networkCall.getIpInfo()
                }
                if (response is CustomResult.Success) {
                    val country = response.data?.country
                    if (!country.isNullOrEmpty()) {
                        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                            .edit().putString("COUNTRY_CODE", country)
                            .apply()
                    }
                }
            }
        }
    }

    fun loadPlans() {
        viewModelScope.launch {
            uiState.emit(PlanUiState.ShowLoading)
            QuerySubscriptionsSuspend(this@PremiumPlanViewModel)()
        }
    }

    /** A flow that can't start ends as PurchaseFailed; a finished one arrives at [handlePurchaseUpdates]. */
    fun purchase(activity: Activity, plan: Plan) {
        viewModelScope.launch {
            uiState.emit(PlanUiState.Purchasing)
            val result = subscriptionRepository.launchPurchase(activity, plan)
            // Any code other than OK ends in onPurchaseFlowFailed; an OK result leaves uiState at
            // Purchasing.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                onPurchaseFlowFailed()
            }
        }
    }

    suspend fun onPurchaseFlowFailed() {
        // A slow collector may see only PurchaseFailed, since the StateFlow keeps just the latest
        // value.
        uiState.emit(PlanUiState.HideLoading)
        uiState.emit(PlanUiState.PurchaseFailed)
    }

    /** Bought purchases are acknowledged, or stored through the purchase query when already acknowledged. */
    fun handlePurchaseUpdates(purchases: List<Purchase>?) {
        // Null or empty lists return without touching uiState.
        if (purchases.isNullOrEmpty()) return
        viewModelScope.launch {
            // Only PURCHASED states are kept; a list holding a single PENDING purchase therefore
            // only emits HideLoading.
            val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            if (bought.isEmpty()) {
                uiState.emit(PlanUiState.HideLoading)
            }
            // Purchases are handled one after another in this coroutine; two already acknowledged
            // purchases run the purchase query twice.
            for (purchase in bought) {
                if (purchase.isAcknowledged) {
                    QueryPurchasedSuspend(this@PremiumPlanViewModel)()
                } else {
                    acknowledgePurchaseAction(purchase)
                }
            }
        }
    }

    /** Stores the subscription that Play Billing reports as bought, which turns premium on. */
    fun saveSubscriptionDetail(purchases: List<Pair<String, Purchase>>) {
        // Only the first pair's product id is stored; an empty list returns without writing or
        // refreshing.
        val productId = purchases.firstOrNull()?.first ?: return
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the refresh below sees the new values if it reads these preferences.
        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putString("SUBSCRIPTION_TYPE", productId)
            .putString("SUBSCRIPTION_MANAGEMENT_URL", "https://play.google.com/store/account/subscriptions?sku=$productId&package=ixvelio.app.remove")
            .apply()
        PremiumChecker.refresh()
    }

    /** Posts the transaction of an acknowledged purchase to the backend. */
    @SuppressLint("HardwareIds")
    fun onPurchaseAcknowledged(productId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val context = IxveLioApplication.instance
            // A cached empty string counts as missing; with no cached code on a device set to
            // en_US, the country sent is US.
            val country = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getString("COUNTRY_CODE", null)
                ?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
            // The result of safeApiCall is discarded, so a failed post is neither retried nor
            // surfaced in uiState.
            safeApiCall {
                networkCall.postTransaction(
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
                    "android", productId, country, System.currentTimeMillis(), Build.MODEL,
                    Build.VERSION.RELEASE, "3.4.2", 0, ""
                )
            }
        }
    }
}
