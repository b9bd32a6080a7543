/*
 * Tests the photo enhance screen against a backend started per test. Billing state is reset before
 * and after each test. open() picks a 40x30 test image and waits for the first enhanced result.
 * buyOnRequestedPremiumScreen completes the premium round trip: it reads the for-result request
 * the screen made, checks its source extra, buys on the premium screen, confirms its success popup
 * and delivers the premium screen's result back. The tests cover the enhance request and its
 * scale, face selection and the pro enhance, the 4x option gated behind premium, and the free
 * download limit kept in SAVED_ENHANCE_IMAGE_COUNT.
 */
package ixvelio.app.remove.screen.enhance

import ixvelio.app.remove.screen.buyOnPremiumScreen
import ixvelio.app.remove.screen.idleUntil
import ixvelio.app.remove.screen.pickTestImage
import ixvelio.app.remove.screen.startBackend
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import anime.SaveImageSuccessDialogFragment
import app.enhance.coroutine.EnhanceImageViewModel.FacesState
import app.remove.click.PopupLimitDialogFragment
import app.remove.click.PremiumPopupFragment
import com.android.billingclient.api.BillingStandIn
import common.PopupDialogFragment
import facemodels.Face
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnhanceImageActivityTest {
    private val backend = startBackend()
    /**
     * The same preferences file the app keeps its save counter in, so the tests can set and read
     * that counter directly.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", 0)

    @Before
    fun setUp() = BillingStandIn.reset()

    @After
    fun tearDown() {
        BillingStandIn.reset()
        stopKoin()
        backend.stop()
    }

    /**
     * Counts exact path matches only, so "api/v2/enhance" does not include "api/v2/pro/enhance".
     */
    private fun calls(path: String) = backend.requests().count { it.path == path }

    /** The picker's copy of a 40x30 test image, then the screen as the picker opens it, once enhanced. */
    private fun open(): EnhanceImageActivity {
        pickTestImage()
        val activity = Robolectric.buildActivity(EnhanceImageActivity::class.java).setup().get()
        idleUntil { activity.viewModel.resultImage != null }
        return activity
    }

    /** The premium screen the enhance screen asked for, with [source]: the user buys and confirms the success popup. */
    private fun buyOnRequestedPremiumScreen(activity: EnhanceImageActivity, source: String) {
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumPlanActivity::class.java.name, request.intent.component!!.className)
        assertEquals(source, request.intent.getStringExtra("source"))
        val premium = buyOnPremiumScreen(request.intent)
        (premium.supportFragmentManager.findFragmentByTag("PopupDialogFragment") as PopupDialogFragment)
            .requireView().requireViewById<View>(R.id.btnPopupPositive).performClick()
        // The premium screen's result code and intent are handed back as the system would, and
        // idling lets the screen's result handling run.
        shadowOf(activity).receiveResult(request.intent, shadowOf(premium).resultCode, shadowOf(premium).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun enhanceSendsPickedImageAndShowsAnswer() {
        val activity = open()
        val call = backend.requests().single { it.path == "api/v2/enhance" }
        // Scale 2 turns the 40 px wide upload into an 80 px result, while the comparison pad still
        // shows the 40 px original.
        assertEquals("2", call.fields["scale"])
        assertEquals(40, ImageIO.read(call.parts["imageData"]!!.inputStream()).width)
        assertEquals(80, activity.viewModel.resultImage!!.width)
        assertEquals(40, (activity.binding.vSnapPad.drawable as BitmapDrawable).bitmap.width)
        assertTrue(activity.binding.applyButton.isEnabled)
        assertEquals(View.VISIBLE, activity.binding.option1.visibility)
        assertEquals(View.GONE, activity.binding.option2.visibility)
    }

    @Test
    fun facesSelectUnlockProAndTierPopup() {
        val activity = open()
        val faces = listOf(Face(0, Rect(0, 0, 10, 10)), Face(1, Rect(20, 10, 30, 20)))
        // The faces are posted directly rather than detected, and the second row is waited for so
        // both items can be clicked.
        activity.viewModel.facesState.value = FacesState(1, faces)
        idleUntil { activity.binding.rvFaces.findViewHolderForAdapterPosition(1) != null }
        // With one face picked, the unlock button stays hidden; picking the second face shows it.
        activity.binding.rvFaces.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.faceController.isPicked(faces[0]))
        assertEquals(View.GONE, activity.binding.vUnlockPro.visibility)
        activity.binding.rvFaces.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.binding.vUnlockPro.visibility)

        // Unlock hides itself and requests the premium screen with its source; after buying, the
        // pro enhance runs exactly once.
        activity.binding.vUnlockPro.performClick()
        assertEquals(View.GONE, activity.binding.vUnlockPro.visibility)
        buyOnRequestedPremiumScreen(activity, "image_enhance_more_face_detected")
        idleUntil { calls("api/v2/pro/enhance") == 1 && !activity.viewModel.isLoading }

        // The action button opens PremiumPopupFragment; choosing standard runs a second plain
        // enhance and closes the popup.
        activity.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = activity.supportFragmentManager.findFragmentByTag("PremiumPopupFragment") as PremiumPopupFragment
        popup.requireView().requireViewById<View>(R.id.vStandard).performClick()
        idleUntil { calls("api/v2/enhance") == 2 && !activity.viewModel.isLoading }
        assertFalse(popup.isAdded)
    }

    @Test
    fun zoom4xIsForPremiumUsers() {
        val activity = open()
        // For a non-premium user, 4x leaves the zoom at 2 and asks for premium; after the purchase
        // the tier popup opens.
        activity.binding.zoom4xButton.performClick()
        assertEquals(2, activity.viewModel.zoomFactor)
        // Bought from the 4x option: back on the screen the tier popup opens.
        buyOnRequestedPremiumScreen(activity, "select_enhance_quality")
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PremiumPopupFragment") != null)

        // Now premium, 4x sends scale "4" and gives a 40 × 4 = 160 px result, and the options
        // switch so 4x is enabled and 2x disabled.
        activity.binding.zoom4xButton.performClick()
        idleUntil { calls("api/v2/enhance") == 2 && !activity.viewModel.isLoading }
        assertEquals("4", backend.requests().last { it.path == "api/v2/enhance" }.fields["scale"])
        assertEquals(160, activity.viewModel.resultImage!!.width)
        assertTrue(activity.binding.zoom4xOption.isEnabled)
        assertFalse(activity.binding.zoom2xOption.isEnabled)
    }

    @Test
    fun downloadWithinAndPastTheFreeLimit() {
        val activity = open()
        // Starting from 2, one save raises the count to 3; the next save is refused with the limit
        // popup and leaves it at 3. Subscribing from that popup lets the save through, so the
        // count becomes 4.
        prefs.edit().putInt("SAVED_ENHANCE_IMAGE_COUNT", 2).apply()
        activity.binding.applyButton.performClick()
        // The count is stored before the saved dialog is shown on the main thread.
        idleUntil {
            prefs.getInt("SAVED_ENHANCE_IMAGE_COUNT", 0) == 3 &&
                activity.supportFragmentManager.fragments.any { it is SaveImageSuccessDialogFragment }
        }

        activity.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val limit = activity.supportFragmentManager.findFragmentByTag("PopupLimitDialogFragment") as PopupLimitDialogFragment
        assertEquals(3, prefs.getInt("SAVED_ENHANCE_IMAGE_COUNT", 0))
        limit.requireView().requireViewById<View>(R.id.btnLimitSubscribe).performClick()
        buyOnRequestedPremiumScreen(activity, "select_enhance_download_popup")
        idleUntil { prefs.getInt("SAVED_ENHANCE_IMAGE_COUNT", 0) == 4 }
    }
}
