package app.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Receives the outcome of a purchase flow from Play Billing: a bought list is posted to
 * [purchaseUpdates] (an empty list there means "nothing left to handle"), the response code of a
 * cancelled or failed flow to [purchaseFailures].
 */
class BillingUpdateListener : PurchasesUpdatedListener {

    val mutablePurchaseUpdates = MutableLiveData<List<Purchase>?>()

    val purchaseUpdates: LiveData<List<Purchase>?> = mutablePurchaseUpdates

    private val mutablePurchaseFailures = MutableLiveData<Int?>()

    val purchaseFailures: LiveData<Int?> = mutablePurchaseFailures

    /** The last failure was handled; a screen observing later won't see it again. */
    fun clearFailure() {
        mutablePurchaseFailures.value = null
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            mutablePurchaseUpdates.postValue(purchases)
        } else {
            mutablePurchaseFailures.postValue(billingResult.responseCode)
        }
    }
}
