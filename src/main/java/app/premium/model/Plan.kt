package app.premium.model

import com.android.billingclient.api.SkuDetails

/** A subscription plan for sale, as Play Billing describes it. */
class Plan(val skuDetails: SkuDetails) {

    fun productId(): String = skuDetails.sku

    fun title(): String = skuDetails.title

    fun price(): String = skuDetails.price
}
