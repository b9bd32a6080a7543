/*
 * Robolectric tests that drive the restyle screen against a backend started for each test. A test
 * image is picked, the screen lists the backend's styles, and a chosen style is sent to the
 * restyle endpoint so its result is shown; a save first passes the premium offer and is then
 * counted. setUp and tearDown both reset BillingStandIn, and tearDown also stops Koin and the
 * backend, so no billing, Koin or server state carries into the next test.
 */
package ixvelio.app.remove.screen.restyle

import ixvelio.app.remove.screen.buyOnPremiumScreen
import ixvelio.app.remove.screen.idleUntil
import ixvelio.app.remove.screen.pickTestImage
import ixvelio.app.remove.screen.startBackend
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import anime.SaveImageSuccessDialogFragment
import com.android.billingclient.api.BillingStandIn
import ixvelio.app.remove.R
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RestyleActivityTest {
    /**
     * A field initialiser, so JUnit's new instance per test method gives each test its own backend
     * and request log.
     */
    private val backend = startBackend()
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", 0)

    @Before
    fun setUp() = BillingStandIn.reset()

    @After
    fun tearDown() {
        BillingStandIn.reset()
        // Koin keeps one global context, and starting one while another runs fails, so it is
        // stopped after every test.
        stopKoin()
        backend.stop()
    }

    /** The picker's copy of a coloured test image, then the screen as the picker opens it, with its styles listed. */
    private fun open(): RestyleActivity {
        // The colour's red, green and blue parts differ (0xC0, 0x40, 0x20), so the grayscale check
        // below fails if the image comes back unfiltered.
        pickTestImage(0xC04020)
        val activity = Robolectric.buildActivity(RestyleActivity::class.java).setup().get()
        // The styles load after setup, so this waits until position 3, the last of the four rows,
        // has a view holder before any test clicks a row.
        idleUntil { activity.binding.rvEffects.findViewHolderForAdapterPosition(3) != null }
        return activity
    }

    /**
     * The !! fails the test if the row at that position has not been laid out.
     */
    private fun chooseStyle(activity: RestyleActivity, position: Int) =
        activity.binding.rvEffects.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun listsBackendStylesAndShowsRestyledImage() {
        val activity = open()
        assertEquals(4, activity.binding.rvEffects.adapter!!.itemCount)
        assertEquals(activity.viewModel.uiState.value.originalPath, activity.binding.vSnapPad.tag)
        assertEquals(View.GONE, activity.binding.btnCompare.visibility)

        chooseStyle(activity, 1)
        idleUntil { activity.viewModel.uiState.value.restylePath.isNotEmpty() }
        // Row 1 is grayscale, the backend's second filter. single also fails if the restyle
        // endpoint was called more or fewer times than once.
        assertEquals("grayscale", backend.requests().single { it.path == "api/v1/restyle" }.fields["style_id"])
        val path = activity.viewModel.uiState.value.restylePath
        assertEquals(path, activity.binding.vSnapPad.tag)
        val pixel = ImageIO.read(File(path)).getRGB(5, 5)
        // Grayscale gives red, green and blue one shared value, so blue (pixel and 0xFF) must
        // equal green (pixel shr 8 and 0xFF). Unfiltered, they would be 0x20 and 0x40.
        assertEquals(pixel and 0xFF, pixel shr 8 and 0xFF)
        assertTrue(activity.binding.btnSave.isEnabled)
        assertEquals(View.VISIBLE, activity.binding.btnCompare.visibility)
    }

    @Test
    fun uiStateJobsRenderLoadingAndSaveAfterSubscribing() {
        val activity = open()
        var sawLoading = false
        chooseStyle(activity, 0)
        idleUntil {
            // The overlay is visible only while the restyle runs, so it is sampled on every poll
            // rather than checked once at the end.
            sawLoading = sawLoading || activity.binding.blockView.visibility == View.VISIBLE
            activity.viewModel.uiState.value.restylePath.isNotEmpty()
        }
        assertTrue(sawLoading)
        assertEquals(View.GONE, activity.binding.blockView.visibility)

        // A free user's save offers the plans; once bought, the save goes through and is counted once.
        activity.binding.btnSave.performClick()
        // Runs the posted work so the offer dialog has been added before it is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        val offer = activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as DialogFragment
        offer.requireView().requireViewById<View>(R.id.vSubscribe).performClick()
        buyOnPremiumScreen(shadowOf(activity).nextStartedActivity)
        activity.binding.btnSave.performClick()
        // The save completes after the click returns, so the test waits for its counter before
        // checking the rest.
        idleUntil { prefs.getInt("SAVED_RESTYLE_IMAGE_COUNT", 0) == 1 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, prefs.getInt("SAVED_IMAGE_COUNT", 0))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.supportFragmentManager.fragments.any { it is SaveImageSuccessDialogFragment })
        assertNull(activity.viewModel.uiState.value.resultPath)
        assertEquals(View.GONE, activity.binding.blockView.visibility)
    }
}
