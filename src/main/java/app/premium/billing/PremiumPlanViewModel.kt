package app.premium.billing

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import gh.n0_2
import java.util.Calendar
import java.util.Date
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

class PremiumPlanViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    application: Application,
    val billingUpdateListener: BillingUpdateListener,
    call: ApiService
) : BaseViewModel(bitmapHandler, subscriptionRepository, application, call) {

    /**
     * nextBillingDate defaults to the moment this Subscription is created.
     */
    data class Subscription(val plan: SubscriptionPlan, val type: String = "", val nextBillingDate: Date = Calendar.getInstance().time)

    /**
     * Copies of the constructor arguments back the overrides below.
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

    val purchases = billingUpdateListener.purchaseUpdates

    val subscriptionState = MutableLiveData<Subscription>()

    /**
     * A Channel built without a capacity is rendezvous. Each send suspends until a collector
     * receives, and each list reaches only one collector.
     */
    val purchaseEvents = Channel<List<Purchase>>()
    val uiState = MutableStateFlow<PlanUiState>(PlanUiState.HideLoading)
    init {
        // Fetches the country code once and caches it in the preferences
        viewModelScope.launch(n0_2.c) {
            val sharedPreferences: SharedPreferences =
                IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            val countryCode: String? = sharedPreferences.getString("COUNTRY_CODE", null)
            // The lookup runs only when no non-empty code is cached. A failed call or an empty
            // country stores nothing, so it is tried again the next time this view model is
            // created.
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

}
