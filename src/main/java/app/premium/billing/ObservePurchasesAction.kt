/*
 * While the activity is at least STARTED, collects the view model's purchaseEvents channel and,
 * for each non-empty list, logs the selected plan's product to analytics and shows a success
 * dialog whose confirm passes its value to handlePurchase. repeatOnLifecycle cancels the collector
 * on stop and restarts it on start; because the channel hands each list to one receiver, a list
 * sent while stopped waits for the next collector.
 */
package app.premium.billing

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.remove.base.showDialog
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

internal suspend fun PremiumPlanActivity.`observePurchasesAction`() =
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            viewModel.purchaseEvents.receiveAsFlow().collect {
                val context: PremiumPlanActivity
                // Empty or null lists are taken from the channel and dropped without a dialog.
                if (!it.isNullOrEmpty()) {
                    context = this@observePurchasesAction
                    val selectedPlan = adapter.selectedPlan
                    // With no selected plan analytics is skipped, but the dialog still shows.
                    if (selectedPlan != null) {
                        val productId = selectedPlan.productId()
                        val bundle = Bundle()
                        bundle.putAll(bundleOf("product_id" to productId))
                        Firebase.analytics.logEvent("POPUP_PURCHASED_SUCCESSFULLY", bundle)
                    }
                    context.showDialog(
                        getString(R.string.popup_purchase_success_title),
                        getString(R.string.popup_purchase_success_body),
                        onConfirm = { resultIntent: Int? -> this@observePurchasesAction.handlePurchase(resultIntent) },
                    )
                }
            }
        }
    }
