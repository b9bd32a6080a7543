package ixvelio.app.remove.screen.restyle

import ixvelio.app.remove.screen.idleUntil
import ixvelio.app.remove.screen.pickTestImage
import ixvelio.app.remove.screen.startBackend
import android.app.Activity
import android.os.Looper
import android.view.View
import anime.SaveImageSuccessDialogFragment
import data.LocalRepository
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.update
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class RestyleActivityTest {
    private val backend = startBackend()
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", 0)

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /** The picker's copy of a coloured test image, then the screen as the picker opens it, with its styles listed. */
    private fun open(): ActivityController<RestyleActivity> {
        pickTestImage(0xC04020)
        val controller = Robolectric.buildActivity(RestyleActivity::class.java).setup()
        idleUntil { controller.get().binding.rvEffects.findViewHolderForAdapterPosition(3) != null }
        return controller
    }

    private fun chooseStyle(activity: RestyleActivity, position: Int) =
        activity.binding.rvEffects.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun listsBackendStylesAndShowsRestyledImage() {
        val activity = open().get()
        assertEquals(4, activity.binding.rvEffects.adapter!!.itemCount)
        assertEquals(activity.viewModel.uiState.value.originalPath, activity.binding.vSnapPad.tag)
        assertEquals(View.GONE, activity.binding.btnCompare.visibility)

        chooseStyle(activity, 1)
        idleUntil { activity.viewModel.uiState.value.restylePath.isNotEmpty() }
        assertEquals("grayscale", backend.requests().single { it.path == "api/v1/restyle" }.fields["style_id"])
        val path = activity.viewModel.uiState.value.restylePath
        assertEquals(path, activity.binding.vSnapPad.tag)
        val pixel = ImageIO.read(File(path)).getRGB(5, 5)
        assertEquals(pixel and 0xFF, pixel shr 8 and 0xFF)
        assertTrue(activity.binding.btnSave.isEnabled)
        assertEquals(View.VISIBLE, activity.binding.btnCompare.visibility)

        // A free user's save offers the premium plans instead.
        activity.binding.btnSave.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment"))
    }

    @Test
    fun uiStateJobsRenderLoadingAndSavedResults() {
        val controller = open()
        val activity = controller.get()
        var sawLoading = false
        chooseStyle(activity, 0)
        idleUntil {
            sawLoading = sawLoading || activity.binding.blockView.visibility == View.VISIBLE
            activity.viewModel.uiState.value.restylePath.isNotEmpty()
        }
        assertTrue(sawLoading)
        assertEquals(View.GONE, activity.binding.blockView.visibility)

        val state = activity.viewModel.mutableUiState
        state.update { it.copy(resultPath = "/saved/a.jpg") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, prefs.getInt("SAVED_IMAGE_COUNT", 0))
        assertEquals(1, prefs.getInt("SAVED_RESTYLE_IMAGE_COUNT", 0))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.supportFragmentManager.fragments.any { it is SaveImageSuccessDialogFragment })
        assertNull(state.value.resultPath)

        state.update { it.copy(resultPath = "/saved/b.jpg", skipSavedCount = true) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, prefs.getInt("SAVED_IMAGE_COUNT", 0))
        assertEquals(2, prefs.getInt("SAVED_RESTYLE_IMAGE_COUNT", 0))

        // Stopped, the screen renders nothing; started again, it catches up.
        controller.pause().stop()
        state.update { it.copy(resultPath = "/saved/c.jpg") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, prefs.getInt("SAVED_RESTYLE_IMAGE_COUNT", 0))
        controller.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, prefs.getInt("SAVED_RESTYLE_IMAGE_COUNT", 0))
    }
}
