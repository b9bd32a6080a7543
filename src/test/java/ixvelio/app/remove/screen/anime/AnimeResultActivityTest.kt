/*
 * Drives the anime result screen under Robolectric against a backend started for each test,
 * checking the restyle request, paging between results, the back and save flow, video playback and
 * the refused-image retry path. Before the activity is built, the picked image and the chosen
 * RestyleEffect must already be in LocalRepository, because the screen reads them on setup. open()
 * prepares both and waits for the first result. After every test, Koin and the backend are shut
 * down, so the next test starts with a fresh graph and an empty request log. idleUntil polls until
 * the view model or the views reach the state under test, since results arrive asynchronously.
 */
package ixvelio.app.remove.screen.anime

import ixvelio.app.remove.screen.idleUntil
import ixvelio.app.remove.screen.pickTestImage
import ixvelio.app.remove.screen.startBackend
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import anime.AnimeVideoResultFragment
import anime.SaveImageSuccessDialogFragment
import data.LocalRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.data.RestyleEffect
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AnimeResultActivityTest {
    /**
     * Started in a field initializer, so JUnit's new instance for each test gets its own backend,
     * and requests() lists only that test's calls; this is what lets single { } expect exactly one
     * match.
     */
    private val backend = startBackend()

    @After
    fun tearDown() {
        // Robolectric creates a new application for every test, and Koin can be started again only
        // once the previous global context is stopped.
        stopKoin()
        backend.stop()
    }

    /** The style and the picker's copy of a test image as the style screen and the picker leave them, then the result screen with its first result. */
    private fun open(): ActivityController<AnimeResultActivity> {
        pickTestImage()
        // Must come after pickTestImage and before the activity is built; the id "anime" is what
        // the restyle request sends as its style field.
        GlobalContext.get().get<LocalRepository>().animeEffect = RestyleEffect("anime", "Anime")
        val controller = Robolectric.buildActivity(AnimeResultActivity::class.java).setup()
        // A non-null selectedItem means the first result has come back and been selected.
        idleUntil { controller.get().viewModel.uiState.value.selectedItem != null }
        return controller
    }

    /**
     * The position label of the image result fragment, shown as "selected/count", for example
     * "1/2".
     */
    private fun position(activity: AnimeResultActivity) = activity.supportFragmentManager
        .findFragmentByTag("AnimeImageResultFragment")!!.requireView().requireViewById<TextView>(R.id.tvPosition)

    @Test
    fun showsBackendResultAndMovesThroughItems() {
        val activity = open().get()
        // Opening the screen alone sends exactly one restyle request, carrying the effect id and
        // the image as a multipart part.
        val call = backend.requests().single { it.path == "api/imagen/v1" }
        assertEquals("anime", call.fields["style"])
        assertTrue(call.parts.containsKey("image"))
        assertEquals("Anime", activity.binding.title.text.toString())
        val state = activity.viewModel.uiState
        assertTrue(state.value.selectedItem!!.imageUrl.startsWith("http://127.0.0.1:8089/files/"))
        assertEquals("1/1", position(activity).text.toString())

        // Refresh asks for one more result; once it lands there are two items and the newest is
        // selected, so the label reads "2/2".
        activity.binding.refresh.performClick()
        idleUntil { state.value.items.size == 2 && !state.value.isLoading }
        assertEquals("2/2", position(activity).text.toString())
        val view = activity.supportFragmentManager.findFragmentByTag("AnimeImageResultFragment")!!.requireView()
        // From item 2, previous selects item 0 and the label becomes "1/2".
        view.requireViewById<View>(R.id.btnPrevious).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(state.value.items[0], state.value.selectedItem)
        assertEquals("1/2", position(activity).text.toString())
        // Previous on the first item leaves the selection where it is, with no wrap-around to the
        // last item.
        view.requireViewById<View>(R.id.btnPrevious).performClick()
        assertEquals(state.value.items[0], state.value.selectedItem)
        // Next from item 1 of 2 returns to the second item, "2/2".
        view.requireViewById<View>(R.id.btnNext).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2/2", position(activity).text.toString())
    }

    @Test
    fun backConfirmsUnsavedAndSaveShowsSelfClosingDialog() {
        val activity = open().get()
        // Leaving before anything is saved opens a confirmation dialog instead of finishing.
        activity.binding.imgBack.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
        ShadowDialog.getLatestDialog().dismiss()

        // Save writes the selected result to savedPath and shows SaveImageSuccessDialogFragment
        // with the saved-image title.
        activity.binding.layoutAnimeResultShare.save.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is SaveImageSuccessDialogFragment } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SaveImageSuccessDialogFragment>().single()
        assertTrue(dialog.requireDialog().isShowing)
        assertEquals(activity.getString(R.string.popup_saved_image_title),
            dialog.requireView().requireViewById<TextView>(R.id.vContent).text.toString())
        assertTrue(File(activity.viewModel.uiState.value.selectedItem!!.savedPath).exists())
        // The dialog's 3 s delay runs on the coroutines' own clock (launchWhenResumed has no Delay), so in real time.
        idleUntil { !dialog.isAdded }

        // Once the result has been saved, back finishes at once with no confirmation.
        activity.binding.imgBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun videoResultPlaysInExoPlayerAndResumesAtSavedPosition() {
        val controller = open()
        val activity = controller.get()
        // Switching to the video effect replaces the image fragment with AnimeVideoResultFragment
        // and sends one video request for the selected item's imageId.
        activity.binding.videoEffect.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("AnimeVideoResultFragment") as AnimeVideoResultFragment
        fun player() = fragment.binding.videoView.player as ExoPlayer
        idleUntil { player().mediaItemCount == 1 }
        val item = activity.viewModel.uiState.value.selectedItem!!
        val videoUrl = item.videoUrl
        assertEquals(item.imageId, backend.requests().single { it.path == "api/imagen/v1/video" }.fields["output_image_id"])
        // The mode buttons reflect the current mode: the active one is disabled and the other is
        // enabled.
        assertTrue(activity.binding.imageOnly.isEnabled)
        assertFalse(activity.binding.videoEffect.isEnabled)
        assertEquals(videoUrl, player().currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(View.GONE, fragment.binding.thumbnail.visibility)

        // The position is set on the first player so the test can check that it survives a stop
        // and start: the fragment builds a new player, gives it the same URL and resumes at 1500
        // ms.
        player().seekTo(1_500)
        val first = player()
        controller.pause().stop()
        controller.start().resume()
        idleUntil { player() !== first && player().mediaItemCount == 1 }
        assertEquals(videoUrl, player().currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(1_500, player().currentPosition)
    }

    @Test
    fun refusedImageOffersRetry() {
        pickTestImage()
        val repository = GlobalContext.get().get<LocalRepository>()
        repository.animeEffect = RestyleEffect("anime", "Anime")
        // Overwriting the picked file with text makes the backend refuse the upload with status
        // 400, which shows the retry button and the blocking view.
        File(repository.pickedImagePath!!).writeText("not an image")
        val activity = Robolectric.buildActivity(AnimeResultActivity::class.java).setup().get()
        idleUntil { activity.binding.btnRetry.visibility == View.VISIBLE }
        assertEquals(400, backend.requests().single { it.path == "api/imagen/v1" }.status)
        assertEquals(View.VISIBLE, activity.binding.blockView.visibility)

        // A valid image is put back before the retry; a successful result then hides both the
        // retry button and the blocking view.
        pickTestImage()
        activity.binding.btnRetry.performClick()
        idleUntil { activity.viewModel.uiState.value.selectedItem != null }
        assertEquals(View.GONE, activity.binding.btnRetry.visibility)
        assertEquals(View.GONE, activity.binding.blockView.visibility)
    }
}
