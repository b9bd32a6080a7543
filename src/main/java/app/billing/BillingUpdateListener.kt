/*
 * Turns billing purchase callbacks into two LiveData streams: a successful update posts its
 * purchase list, and any other outcome posts the response code. postValue works from any thread
 * and delivers on the main thread.
 */
package app.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/** Outcome of a purchase flow: bought purchases (empty = nothing left to handle) or a failed flow's response code. */
class BillingUpdateListener : PurchasesUpdatedListener {

    val mutablePurchaseUpdates = MutableLiveData<List<Purchase>?>()

    val purchaseUpdates: LiveData<List<Purchase>?> = mutablePurchaseUpdates

    private val mutablePurchaseFailures = MutableLiveData<Int?>()

    val purchaseFailures: LiveData<Int?> = mutablePurchaseFailures

    fun clearFailure() {
        // Uses setValue, so it must run on the main thread; a failure stays posted until this
        // clears it.
        mutablePurchaseFailures.value = null
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // OK with a null list counts as a failure with code OK, while an empty list passes as a
        // success.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            mutablePurchaseUpdates.postValue(purchases)
        } else {
            mutablePurchaseFailures.postValue(billingResult.responseCode)
        }
    }
}
