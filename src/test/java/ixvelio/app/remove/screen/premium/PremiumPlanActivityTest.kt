/*
 * Runs the premium plan screen with billing going through BillingStandIn and server calls going to
 * a StubBackend on port 8089, checking the listed plans, failed and completed purchases, restore,
 * close and how already open home and settings screens react to a purchase. BillingStandIn is
 * shared state, so it is reset before and after every test. Each test instance starts its own
 * backend and stops it in tearDown, which frees the port for the next test.
 */
package ixvelio.app.remove.screen.premium

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.premium.billing.PlanUiState
import backend.StubBackend
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import common.PopupDialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import premium.PremiumChecker

@RunWith(RobolectricTestRunner::class)
class PremiumPlanActivityTest {

    /**
     * JUnit builds a new instance per test, so each test gets a fresh server on the same port.
     */
    private val backend = StubBackend(8089).start()

    @Before
    fun setUp() = BillingStandIn.reset()

    @After
    fun tearDown() {
        BillingStandIn.reset()
        stopKoin()
        backend.stop()
    }

    /**
     * Runs only tasks already due, without moving the looper's clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(source: String = "setting"): PremiumPlanActivity = Robolectric.buildActivity(
        PremiumPlanActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PremiumPlanActivity::class.java).putExtra("source", source)
    ).setup().get().also { idle() }

    private fun loadingShown(activity: Activity): Boolean {
        val content = activity.requireViewById<FrameLayout>(android.R.id.content)
        // Any shown FrameLayout child of the content frame counts as the loading overlay.
        return (0 until content.childCount).map { content.getChildAt(it) }.any { it is FrameLayout && it.isShown }
    }

    private fun buy() {
        // An unacknowledged weekly purchase with state 1 (purchased), so the screen has to
        // acknowledge and record it.
        BillingStandIn.completePurchase(Purchase(
            """{"productId":"remove_pro_weekly","purchaseToken":"t1","purchaseState":1,"acknowledged":false}""", ""))
        idle()
    }

    /**
     * SUBSCRIPTION_TYPE stays null until a purchase is recorded.
     */
    private fun subscription() = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", 0)
        .getString("SUBSCRIPTION_TYPE", null)

    @Test
    fun homeProBadgeOpensPlansListingConfiguredPlans() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.requireViewById<View>(R.id.ivProBadge).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, intent.component!!.className)
        assertEquals("home_pro_icon", intent.getStringExtra("source"))

        val plans = Robolectric.buildActivity(PremiumPlanActivity::class.java, intent).setup().get()
        idle()
        val list = plans.requireViewById<RecyclerView>(R.id.rvPlans)
        // Measured and laid out at 1000x2000 so every plan row exists as a child to read.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val titles = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.tvPlanTitle).text.toString() }
        assertEquals(listOf("remove_pro_weekly", "remove_pro_yearly"), titles)
        // The first listed plan, weekly, is preselected.
        assertEquals("remove_pro_weekly", plans.adapter.selectedPlan!!.productId())
        assertFalse(loadingShown(plans))
    }

    @Test
    fun purchaseThroughStandInStaysUnpaid() {
        val plans = open()
        // Subscribing with no purchase completed ends in PurchaseFailed with the error toast and
        // nothing stored.
        plans.requireViewById<View>(R.id.btnSubscribe).performClick()
        idle()
        assertEquals(PlanUiState.PurchaseFailed, plans.viewModel.uiState.value)
        assertEquals(plans.getString(R.string.base_purchase_error), ShadowToast.getTextOfLatestToast())
        assertFalse(loadingShown(plans))
        assertNull(subscription())
        assertFalse(PremiumChecker.isPremium())
    }

    @Test
    fun purchaseSetByTestIsAcknowledgedShowsSuccessAndTurnsPremiumOn() {
        val plans = open("home_banner")
        assertFalse(PremiumChecker.isPremium())
        buy()

        // The purchase is stored as the subscription type and turns premium on at once.
        assertEquals("remove_pro_weekly", subscription())
        assertTrue(PremiumChecker.isPremium())
        val dialog = plans.supportFragmentManager.findFragmentByTag("PopupDialogFragment") as PopupDialogFragment
        assertEquals(plans.getString(R.string.popup_purchase_success_title), dialog.title)
        val deadline = System.currentTimeMillis() + 5000
        // The transaction report goes out off the main thread, so the test polls the backend for
        // up to five seconds.
        while (backend.requests().none { it.path.endsWith("transaction.php") } && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("remove_pro_weekly", backend.requests().single { it.path.endsWith("transaction.php") }.fields["sub_id"])

        plans.requireViewById<View>(R.id.tvManageSubscription).performClick()
        // Manage subscription opens a URL naming the bought product's sku.
        assertTrue(shadowOf(plans).nextStartedActivity.dataString!!.contains("sku=remove_pro_weekly"))

        dialog.requireView().requireViewById<View>(R.id.btnPopupPositive).performClick()
        idle()
        // Confirming the success popup returns RESULT_OK with the source passed in, then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(plans).resultCode)
        assertEquals("home_banner", shadowOf(plans).resultIntent.getStringExtra("source"))
        assertTrue(plans.isFinishing)
    }

    @Test
    fun openScreensFollowThePurchase() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        idle()
        // Home and settings are built before the purchase to check they update in place.
        assertTrue(home.requireViewById<View>(R.id.ivProBadge).isShown)
        open()
        buy()
        assertFalse(home.requireViewById<View>(R.id.ivProBadge).isShown)
        assertEquals(settings.getString(R.string.setting_pro_title_active), settings.binding.tvProTitle.text.toString())
        assertEquals(View.GONE, settings.binding.bannerUnlockPro.visibility)
        // A settings screen built after the purchase hides the watermark option from the start.
        val next = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(View.GONE, next.binding.layoutWatermark.visibility)
    }

    @Test
    fun restoreWithNoneFoundHidesLoading() {
        val plans = open()
        plans.requireViewById<View>(R.id.tvRestore).performClick()
        idle()
        // Restore that finds nothing only hides the loading and stores no subscription.
        assertEquals(PlanUiState.HideLoading, plans.viewModel.uiState.value)
        assertFalse(loadingShown(plans))
        assertNull(subscription())
    }

    @Test
    fun closeReturnsCanceledWithSource() {
        val plans = open("setting_banner")
        plans.requireViewById<View>(R.id.ibClose).performClick()
        // Closing returns RESULT_CANCELED but still hands back the source.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(plans).resultCode)
        assertEquals("setting_banner", shadowOf(plans).resultIntent.getStringExtra("source"))
        assertTrue(plans.isFinishing)
    }
}
