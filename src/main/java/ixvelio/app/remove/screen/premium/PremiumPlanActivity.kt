/*
 * Runs the subscription screen on top of PremiumPlanViewModel. Plans are loaded once and listed
 * through PlanAdapter, and the selected one is bought on subscribe. The plans and the UI state are
 * collected while the screen is started. Purchase updates and billing failures come in through
 * LiveData and are handed back to the view model. Closing sends the opener's "source" back with
 * the result.
 */
package ixvelio.app.remove.screen.premium

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.premium.billing.PlanUiState
import app.premium.billing.PremiumPlanViewModel
import app.premium.billing.observePurchasesAction
import app.remove.base.BaseActivity
import app.remove.ui.ActionClickListener
import app.remove.ui.PopupClickListener
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.PremiumChecker

/** The plans for sale (extra "source": the opener). The purchase-success popup returns RESULT_OK, close RESULT_CANCELED. */
class PremiumPlanActivity : BaseActivity() {

    override val viewModel: PremiumPlanViewModel by viewModel()

    val adapter = PlanAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_plan)
        // The opener is logged as an empty string when no source was given.
        Firebase.analytics.logEvent("PREMIUM_PLAN_LAUNCH", bundleOf("source" to intent.getStringExtra("source").orEmpty()))
        ActivityCompat.requireViewById<RecyclerView>(this, R.id.rvPlans).apply {
            layoutManager = LinearLayoutManager(this@PremiumPlanActivity)
            adapter = this@PremiumPlanActivity.adapter
        }
        ActivityCompat.requireViewById<View>(this, R.id.ibClose).setOnClickListener { handlePurchase(RESULT_CANCELED) }
        ActivityCompat.requireViewById<View>(this, R.id.btnSubscribe).setOnClickListener {
            // When no plan is selected, for example with an empty plan list, the tap does nothing.
            adapter.selectedPlan?.let { viewModel.purchase(this, it) }
        }
        // Kind 5 is the default branch of both listeners: restore purchases, manage subscription.
        ActivityCompat.requireViewById<View>(this, R.id.tvRestore).setOnClickListener(PopupClickListener(this, 5))
        ActivityCompat.requireViewById<View>(this, R.id.tvManageSubscription).apply {
            // Premium status is read once, when the screen is created.
            isVisible = PremiumChecker.isPremium()
            setOnClickListener(ActionClickListener(this@PremiumPlanActivity, 5))
        }

        lifecycleScope.launch { observePurchasesAction() }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.plans.collect { adapter.submit(it) } }
                // The uiState collection never returns, so the plans are collected in a child
                // coroutine above it.
                viewModel.uiState.collect { render(it) }
            }
        }
        // Each purchase update is passed back to the view model for handling.
        viewModel.purchases.observe(this) { viewModel.handlePurchaseUpdates(it) }
        viewModel.billingUpdateListener.purchaseFailures.observe(this) { responseCode ->
            if (responseCode != null) {
                viewModel.billingUpdateListener.clearFailure()
                lifecycleScope.launch { viewModel.onPurchaseFlowFailed() }
            }
        }
        // Plans are fetched only while none are held. A recreated screen with a retained view
        // model reuses them.
        if (viewModel.plans.value.isEmpty()) viewModel.loadPlans()
    }

    private fun render(state: PlanUiState) {
        when (state) {
            // Loading plans and purchasing share the same loader.
            PlanUiState.ShowLoading, PlanUiState.Purchasing -> showLoading()
            PlanUiState.HideLoading -> hideLoading()
            PlanUiState.PurchaseFailed -> {
                hideLoading()
                showPurchaseError()
            }
            PlanUiState.APIError -> {
                hideLoading()
                Toast.makeText(this, R.string.premium_plan_load_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A null code is treated as RESULT_CANCELED.
     */
    fun handlePurchase(resultCode: Int?) {
        // The opener's "source" goes back with the result, so it can resume what it was doing.
        setResult(resultCode ?: RESULT_CANCELED, android.content.Intent().putExtra("source", intent.getStringExtra("source")))
        finish()
    }
}
