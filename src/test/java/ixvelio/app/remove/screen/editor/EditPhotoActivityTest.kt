/*
 * Exercises the object-removal editor against a backend started per test. open() writes a small
 * PNG where the picker keeps its copies, records its path in LocalRepository and builds the
 * activity. onView maps photo pixels to drawing-view coordinates, so stroke() marks known pixels,
 * and remove() strokes, erases and waits until the new bitmap is both in the view model and on
 * screen. waitFor drives the main looper while background work finishes, with a 20 s limit. The
 * tests cover tool modes, stroke undo and redo, the erase request and its mask, the removal
 * history, revert, the base event and alert observers, saving with or without a watermark,
 * tutorials and leaving with unsaved changes.
 */
package ixvelio.app.remove.screen.editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.bottomsheet.ActionBottomSheet
import app.remove.click.ConfirmDialogFragment
import app.ui.alert.AlertEvent
import app.ui.event.DataEvent
import com.google.firebase.analytics.FirebaseAnalytics
import data.LocalRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditPhotoActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val backend = startBackend()
    private lateinit var controller: ActivityController<EditPhotoActivity>
    private lateinit var activity: EditPhotoActivity
    /**
     * Getters, not stored fields, so each access reads the current activity's binding; after
     * open() builds a new activity they follow it.
     */
    private val b get() = activity.binding!!
    private val drawing get() = b.editorView.binding.drawingView
    private val tools get() = b.editorView.binding.toolsView
    /**
     * Null while the image view has no drawable, for example when no image was picked.
     */
    private val shown get() = (b.editorView.binding.imageView.drawable as BitmapDrawable?)?.bitmap

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    // An 8x8 white PNG with a red square (or the given picture), stored and set as the picker does; then the editor.
    private fun open(picked: Boolean = true, picture: Bitmap? = null) {
        val png = File(File(app.filesDir, "picked").apply { mkdirs() }, "test.png")
        val bitmap = picture ?: Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply {
            // The 4x4 red square covers pixels 2 to 5 on both axes, so pixel (3, 3) is red and the
            // borders are white.
            for (x in 0 until 8) for (y in 0 until 8) setPixel(x, y, if (x in 2..5 && y in 2..5) Color.RED else Color.WHITE)
        }
        // PNG is lossless and ignores the quality argument, so the editor decodes exactly these
        // pixels.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // With picked false the path is left unset, to reach the error branch; there is then
        // nothing to wait for.
        if (picked) GlobalContext.get().get<LocalRepository>().pickedImagePath = png.path
        controller = Robolectric.buildActivity(EditPhotoActivity::class.java,
            Intent(app, EditPhotoActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", false)).setup()
        activity = controller.get()
        if (picked) waitFor { shown != null }
    }

    private fun waitFor(condition: () -> Boolean) {
        // The main looper is idled before each check, so a condition that is already true returns
        // without sleeping; at the deadline check throws IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // The pause lets work off the main thread progress and post its results before the
            // next idle.
            Thread.sleep(20)
        }
    }

    // Where photo pixel (x, y) lies on the drawing view: the photo is fitted to its centre.
    private fun onView(x: Float, y: Float): Pair<Float, Float> {
        // The photo is scaled to fit and centred. For a 800x400 view, scale is min(100, 50) = 50,
        // the photo spans 400x400 with a 200 px left margin, so photo point (2.5, 3.5) lands at
        // (325, 175).
        val scale = minOf(drawing.width / 8f, drawing.height / 8f)
        return (drawing.width - 8 * scale) / 2 + x * scale to (drawing.height - 8 * scale) / 2 + y * scale
    }

    // A stroke along the middle of photo row 3, over pixels 2 to 4.
    private fun stroke() {
        // Down, move and up at x = 2.5, 3.5 and 4.5 hit the centres of pixels 2, 3 and 4 on row 3,
        // the pixels the erase test expects in the mask.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            val (x, y) = onView(2.5f + i, 3.5f)
            drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
    }

    /**
     * The mean of the red, green and blue channels, from 0 to 255: white gives 255, pure red 85,
     * black 0.
     */
    private fun brightness(pixel: Int) = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3

    private fun remove(): Bitmap {
        // The earlier bitmap is kept so the wait can tell a new result from the old one; it also
        // waits for the view to show that result, since the view model and the image view update
        // separately.
        val before = activity.viewModel.bitmap.value
        stroke()
        b.vRemove.performClick()
        waitFor { activity.viewModel.bitmap.value !== before && shown === activity.viewModel.bitmap.value }
        return activity.viewModel.bitmap.value!!
    }

    private fun shownTexts(): List<String> = texts(activity.window.decorView)

    /**
     * isShown is false when the view or any ancestor is hidden, so only visible texts are
     * collected, including those of buttons, which are TextViews.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Names of the analytics events logged so far, oldest first.
     */
    private fun events() = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.first }

    @Test
    fun opensOnThePickedImage() {
        open()
        assertEquals(8, shown!!.width)
        assertSame(activity.viewModel.bitmap.value, shown)
        assertEquals(Color.RED, shown!!.getPixel(3, 3))
        // The editor starts in mode 1 with the brush selected, and there is nothing to undo, redo
        // or revert yet.
        assertEquals(1, tools.toolMode)
        assertTrue(tools.brushView.isSelected)
        assertFalse(b.vUndo.isEnabled || b.vRedo.isEnabled || b.vRevert.isEnabled)
        // The view model reads and writes bitmaps through the same LocalRepository instance that
        // Koin hands out.
        assertSame(GlobalContext.get().get<LocalRepository>(), activity.viewModel.bitmapHandler)
    }

    @Test
    fun noPickedImageShowsTheErrorAndNothing() {
        open(picked = false)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.editor_error_api), ShadowToast.getTextOfLatestToast())
        assertNull(shown)
    }

    @Test
    fun toolModesSwitchAndTheSliderReportsItsSize() {
        open()
        val sizes = mutableListOf<Pair<Boolean, Int>>()
        val reported = tools.onBrushSizeChanged
        // The original callback is wrapped, not replaced, so the editor still reacts while every
        // report is recorded.
        tools.onBrushSizeChanged = { active, size -> sizes += active to size; reported.invoke(active, size) }
        tools.brushSlider.value = 12f
        assertEquals(listOf(true to 12), sizes)
        val slider = tools.brushSlider
        sizes.clear()
        // A real touch first reports active = true; the release then reports false with the final
        // size.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.width / 2f, slider.height / 2f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, slider.width / 2f, slider.height / 2f, 0))
        assertTrue(sizes.first().first)
        assertEquals(false to slider.value.toInt(), sizes.last())

        // Mode 2 hides the slider and starts object detection behind a loading text; once the mask
        // has arrived, strokes are ignored and no path is added.
        tools.autoAiView.performClick()
        assertEquals(2, tools.toolMode)
        assertTrue(tools.autoAiView.isSelected && !tools.brushView.isSelected)
        assertEquals(View.GONE, slider.visibility)
        assertTrue(app.getString(R.string.popup_loading_detect_objects) in shownTexts())
        waitFor { activity.clickRemoveViewModel.mask != null }
        assertTrue(backend.requests().any { "api/v6/ai_detection" in it.path })
        stroke()
        assertTrue(drawing.paths.isEmpty())

        // Returning to the brush restores the slider, drops the detection mask and lets strokes
        // draw again.
        tools.brushView.performClick()
        assertEquals(1, tools.toolMode)
        assertEquals(View.VISIBLE, slider.visibility)
        assertNull(activity.clickRemoveViewModel.mask)
        stroke()
        assertEquals(1, drawing.paths.size)
    }

    @Test
    fun aStrokeIsUndoneAndRedone() {
        open()
        stroke()
        // paths and undonePaths behave as stacks: undo moves the top line across, and redo moves
        // it back.
        val line = drawing.paths.peek()
        assertTrue(b.vUndo.isEnabled)
        b.vUndo.performClick()
        assertTrue(drawing.paths.isEmpty())
        assertSame(line, drawing.undonePaths.peek())
        assertTrue(b.vRedo.isEnabled && !b.vUndo.isEnabled)
        b.vRedo.performClick()
        assertSame(line, drawing.paths.peek())
        assertTrue(drawing.undonePaths.isEmpty())
        // A new stroke after an undo clears the redo stack, so only the new line remains.
        b.vUndo.performClick()
        stroke()
        assertTrue(drawing.undonePaths.isEmpty())
        assertEquals(1, drawing.paths.size)
    }

    /**
     * Native graphics mode makes Robolectric draw and decode real pixels, which the mask and
     * result checks compare.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun removeSendsImageAndMaskAndShowsTheResult() {
        open()
        // Without any marks, remove only shows a toast and sends no erase request.
        b.vRemove.performClick()
        assertEquals(app.getString(R.string.editor_nothing_marked), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.requests().none { "erase" in it.path })

        val original = shown
        stroke()
        b.vRemove.performClick()
        assertTrue(app.getString(R.string.popup_loading_remove_objects) in shownTexts())
        waitFor { shown !== original }
        val erase = backend.requests().single { "api/v6/erase" in it.path }
        assertTrue(erase.parts.containsKey("imageData"))
        assertEquals(200, erase.status)
        assertSame(activity.viewModel.bitmap.value, shown)
        assertEquals(8, shown!!.width)
        // The mask is white under the stroke, black away from it; the result changed there only.
        val sent = erase.parts.getValue("segmentation")
        val mask = android.graphics.BitmapFactory.decodeByteArray(sent, 0, sent.size)
        assertEquals(8, mask.width)
        // Pixels 2 to 4 of row 3 lie under the stroke and must be near white.
        for (x in 2..4) assertTrue("mask at $x,3", brightness(mask.getPixel(x, 3)) > 200)
        for (x in 0 until 8) for (y in 0 until 8) {
            val m = brightness(mask.getPixel(x, y))
            // The brush may spill into rows 2 and 4 and into the inner columns, so only pixels
            // outside that band must be exactly black; values between 50 and 200 are edges and are
            // not checked.
            if (y !in 2..4 || x == 0 || x == 7) assertEquals("mask at $x,$y", 0, m)
            if (m > 200) assertTrue("changed at $x,$y", shown!!.getPixel(x, y) != original!!.getPixel(x, y))
            if (m < 50) assertEquals("kept at $x,$y", original!!.getPixel(x, y), shown!!.getPixel(x, y))
        }
        // A finished removal clears the strokes, hides the loading text and enables undo and
        // revert.
        assertTrue(drawing.paths.isEmpty())
        assertFalse(app.getString(R.string.popup_loading_remove_objects) in shownTexts())
        assertTrue(b.vUndo.isEnabled && b.vRevert.isEnabled)
    }

    @Test
    fun removalsAreUndoneAndRedoneThroughTheHistory() {
        open()
        val original = shown
        val erased = remove()
        // Undo restores the original and moves the erased bitmap onto the redo history.
        b.vUndo.performClick()
        waitFor { shown === original }
        assertEquals(listOf(erased), activity.viewModel.redoHistory.toList())
        assertEquals("EDITOR_CLICK_UNDO", events().last())
        // the redo's own clearing of the marks (mask included) must be over before the next stroke
        activity.clickRemoveViewModel.mask = original
        b.vRedo.performClick()
        // The mask was set to a non-null value just before, so a null here can only come from the
        // redo's own clearing.
        waitFor { shown === erased && activity.clickRemoveViewModel.mask == null }
        assertEquals(listOf(original), activity.viewModel.undoHistory.toList())
        assertEquals("EDITOR_CLICK_REDO", events().last())
        // Strokes come before the history: undo takes the stroke, not the removal.
        stroke()
        b.vUndo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Undo removed the fresh stroke, not the removal: the erased bitmap stays on screen and
        // the stroke sits in undonePaths.
        assertSame(erased, shown)
        assertEquals(1, drawing.undonePaths.size)
    }

    @Test
    fun revertAfterAChangeAsksAndRestoresTheOriginal() {
        open()
        val original = shown
        // With no changes, revert asks nothing and does nothing, but still logs its event.
        b.vRevert.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment"))
        assertEquals("EDITOR_CLICK_REVERT", events().last())

        remove()
        // After a removal, revert asks first; confirming restores the original, empties the undo
        // history and closes the dialog.
        b.vRevert.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment") as ConfirmDialogFragment
        assertEquals(app.getString(R.string.popup_revert_title), dialog.title)
        dialog.requireView().findViewById<View>(R.id.vConfirm)!!.performClick()
        waitFor { shown === original }
        assertTrue(activity.viewModel.undoHistory.isEmpty())
        assertFalse(activity.viewModel.hasChanges())
        assertNull(activity.supportFragmentManager.findFragmentByTag("ConfirmDialogFragment"))
    }

    @Test
    fun baseObserversMapEventsAndAlertsToTheUi() {
        open()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // A loading event adds an overlay as the last child of the content view; an error event
        // hides it and shows the base error toast.
        activity.viewModel.sendEvent(DataEvent.LoadingEvent)
        shadowOf(Looper.getMainLooper()).idle()
        val overlay = content.getChildAt(content.childCount - 1)
        assertTrue(overlay !== b.root && overlay.isShown)
        activity.viewModel.sendEvent(DataEvent.ErrorEvent)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(overlay.isShown)
        assertEquals(app.getString(R.string.base_error_message), ShadowToast.getTextOfLatestToast())

        var retried = 0
        // The alert shows the given message, and its positive button runs the callback exactly
        // once.
        activity.viewModel.sendAlert(AlertEvent.ShowAlert(android.R.drawable.ic_dialog_alert, "Try again?") { retried++ })
        shadowOf(Looper.getMainLooper()).idle()
        val alert = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("Try again?", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, retried)

        // Once the activity is stopped, alerts are not shown, so the latest dialog is still the
        // previous one.
        controller.pause().stop()
        activity.viewModel.sendAlert(AlertEvent.ShowAlert(0, "Stopped"))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(alert, ShadowAlertDialog.getLatestDialog())
    }

    // A 200x200 black photo is saved; the saved JPEG and whether its bottom-right corner has bright (watermark) pixels.
    private fun saveDarkPhoto(): Pair<Bitmap, Boolean> {
        // An all-black photo makes any bright pixel in the saved file come from the watermark; the
        // region checked is x 100 to 199 and y 150 to 199.
        open(picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) })
        val out = ByteArrayOutputStream()
        // Writes to the URI the gallery insert is expected to return are captured in out; the
        // result intent must carry that same URI.
        val uri = android.net.Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1")
        shadowOf(app.contentResolver).registerOutputStream(uri, out)
        b.vSave.performClick()
        // Saving finishes the editor once the single JPEG insert is done.
        waitFor { activity.isFinishing }
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals(uri, shadowOf(activity).resultIntent.data)
        assertEquals(app.getString(R.string.editor_saved), ShadowToast.getTextOfLatestToast())
        val saved = android.graphics.BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
        // JPEG is lossy, so the check uses a brightness above 200 rather than an exact colour.
        return saved to (100 until 200).any { x -> (150 until 200).any { y -> brightness(saved.getPixel(x, y)) > 200 } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun saveStoresTheWatermarkedResultInTheGallery() {
        val (saved, marked) = saveDarkPhoto()
        assertEquals(200, saved.width)
        // Not premium: the photo saved is a watermarked copy, the shown one is left as it is.
        assertTrue(marked)
        // The watermark goes on the saved copy only; the bitmap on screen keeps its black pixel at
        // (190, 190).
        assertEquals(Color.BLACK, shown!!.getPixel(190, 190))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsWatermarkSwitchOffSavesWithoutTheWatermark() {
        // The switch is written before saveDarkPhoto opens the editor, so the editor sees it when
        // it saves.
        app.getSharedPreferences("snap_edit", 0).edit().putBoolean("enable_watermark", false).apply()
        assertFalse(saveDarkPhoto().second)
    }

    @Test
    fun tutorialsShowOnceAndTheirButtonsAct() {
        open()
        val tutorial = activity.tutorialBinding!!
        // The tutorial opens on its auto AI step; its button moves to the brush step, and the
        // brush spotlight closes it in brush mode, logging both events.
        assertTrue(tutorial.root.isShown && tutorial.autoAiTutorialView.isShown && !tutorial.brushTutorialView.isShown)
        tutorial.tvTutorialButton.performClick()
        assertTrue(tutorial.brushTutorialView.isShown && !tutorial.autoAiTutorialView.isShown)
        tutorial.vBrushSpotlight.performClick()
        assertFalse(tutorial.root.isShown)
        assertEquals(1, tools.toolMode)
        assertTrue(events().takeLast(2) == listOf("TUTORIAL_VIEW_AUTO_AI_CLICK_BUTTON", "TUTORIAL_VIEW_BRUSH_CLICK_SPOTLIGHT"))
        // After the first activity is destroyed, a new editor shows no tutorial, so having seen it
        // is remembered.
        controller.pause().stop().destroy()
        open()
        assertNull(activity.tutorialBinding)
    }

    @Test
    fun leavingWithChangesOffersTheActionSheet() {
        open()
        remove()
        // With a removal not yet saved, back opens ActionBottomSheet: close keeps the editor open,
        // and discard finishes it.
        @Suppress("DEPRECATION") activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ActionBottomSheet") as ActionBottomSheet
        sheet.requireView().findViewById<View>(R.id.tvClose)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ActionBottomSheet"))
        assertFalse(activity.isFinishing)
        @Suppress("DEPRECATION") activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("ActionBottomSheet") as ActionBottomSheet)
            .requireView().findViewById<View>(R.id.vDiscard)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
