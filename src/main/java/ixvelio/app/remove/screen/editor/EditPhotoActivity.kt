/*
 * Runs the remove-object editor on top of two view models. EditPhotoViewModel loads, edits and
 * saves the image. ClickRemoveViewModel detects objects for the auto-AI tool. The edit events of
 * both go through onEditEvent. That method clears the marks, shows results or finishes with the
 * saved URI, and then refreshes undo, redo and revert. First-run tutorials come from an inflated
 * view stub, and their seen flags are kept in the "snap_edit" preferences.
 */
package ixvelio.app.remove.screen.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bottomsheet.ActionBottomSheet
import databinding.EditPhotoBinding
import app.databinding.LayoutTutorialBinding
import app.remove.base.BaseActivity
import app.remove.click.SpotlightNextClickListener
import app.remove.click.SpotlightPreviousClickListener
import app.remove.click.TutorialActionClickListener
import app.remove.click.TutorialDismissClickListener
import app.remove.ui.ActionClickListener
import app.remove.ui.ButtonClickListener
import app.remove.ui.PopupClickListener
import app.ui.event.EditEvent
import editor.EditPhotoViewModel
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import remove.ClickRemoveViewModel

/** The remove-object editor: brush or auto-AI marks, remove, undo/redo, revert and save. */
class EditPhotoActivity : BaseActivity() {

    override val viewModel: EditPhotoViewModel by viewModel()
    val clickRemoveViewModel: ClickRemoveViewModel by viewModel()
    /**
     * Null until onCreate sets it. updateButtons returns early while it is null.
     */
    @JvmField var binding: EditPhotoBinding? = null
    @JvmField var tutorialBinding: LayoutTutorialBinding? = null
    @JvmField val logTag = "EditPhotoActivity"
    val sessionId: String? get() = viewModel.sessionId
    /**
     * Lazy because the activity has no context at construction. The preferences can only be opened
     * after it is attached.
     */
    private val prefs by lazy { getSharedPreferences("snap_edit", Context.MODE_PRIVATE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = EditPhotoBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        val tools = binding.editorView.binding.toolsView
        val drawingView = binding.editorView.binding.drawingView
        // The mode is set before updateToolViews, so the tool views open showing the brush.
        tools.toolMode = DEFAULT_MODE
        tools.updateToolViews()
        tools.onToolChanged = { autoAi -> onToolChanged(autoAi) }
        // The tool reports the brush size in dp, and it is scaled to pixels here. For example, 20
        // at density 2.0 becomes a 40 px brush.
        tools.onBrushSizeChanged = { _, size -> drawingView.setBrushSize(size * resources.displayMetrics.density) }
        drawingView.onPathsChanged = { updateButtons() }
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.vUndo.setOnClickListener(PopupClickListener(this, 2))
        binding.vRedo.setOnClickListener(ActionClickListener(this, 3))
        binding.vRevert.setOnClickListener(app.ui.ActionClickListener(this, 2))
        binding.vRemove.setOnClickListener(ButtonClickListener(this, 3))
        binding.vSave.setOnClickListener { viewModel.saveImage() }
        lifecycleScope.launch {
            // Collection stops when the screen is stopped and restarts when it is started again.
            // The bitmap flow hands over its latest image on each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.bitmap.collect { bitmap ->
                        if (bitmap != null) binding.editorView.setImage(bitmap)
                        updateButtons()
                    }
                }
                launch { viewModel.editEvents.collect { onEditEvent(it) } }
                launch { clickRemoveViewModel.editEvents.collect { onEditEvent(it) } }
            }
        }
        // Loading starts after the collectors are launched. The bitmap flow keeps the latest
        // image, so none is missed either way.
        viewModel.loadImage()
        // The auto-AI tutorial comes first. The brush tutorial shows only once the AI flag is
        // stored, and neither shows when both flags are stored.
        when {
            !prefs.getBoolean(KEY_AI_TUTORIAL, false) -> showTutorial(true)
            !prefs.getBoolean(KEY_BRUSH_TUTORIAL, false) -> showTutorial(false)
        }
    }

    /**
     * Brush drawing is off while auto-AI is on, so strokes and the detected mask never mix.
     */
    private fun onToolChanged(autoAi: Boolean) {
        val drawingView = binding!!.editorView.binding.drawingView
        drawingView.drawingEnabled = !autoAi
        val image = viewModel.bitmap.value
        // Leaving auto-AI, or having no image yet, drops the detection and its mask overlay.
        if (!autoAi || image == null) {
            clickRemoveViewModel.clear()
            drawingView.setAutoMask(null)
        } else if (clickRemoveViewModel.mask == null) {
            showLoading(getString(R.string.popup_loading_detect_objects))
            clickRemoveViewModel.detectObjects(image)
        }
    }

    private fun onEditEvent(event: EditEvent) {
        val drawingView = binding!!.editorView.binding.drawingView
        // The loader hides for every event. SavingImage then shows it again.
        hideLoading()
        when (event) {
            // Each of these changes the image, so leftover strokes and the auto mask would point
            // at the old picture. Both are therefore cleared.
            EditEvent.DeleteObjectSuccess, EditEvent.ResetDone, EditEvent.UndoDone, EditEvent.RedoDone -> {
                clickRemoveViewModel.clear()
                drawingView.clear()
            }
            EditEvent.DetectedObject -> drawingView.setAutoMask(clickRemoveViewModel.mask)
            EditEvent.NoObjectDetected -> toast(R.string.editor_no_object_detected)
            EditEvent.APIError -> toast(R.string.editor_error_api)
            EditEvent.InternetError -> toast(R.string.editor_error_internet)
            EditEvent.SavingImage -> showLoading(getString(R.string.popup_saving_image))
            EditEvent.SaveDone -> {
                toast(R.string.editor_saved)
                // The caller gets RESULT_OK with the saved image's URI before the screen closes.
                setResult(RESULT_OK, Intent().setData(viewModel.savedUri))
                finish()
            }
            else -> {}
        }
        updateButtons()
    }

    private fun toast(message: Int) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    private fun updateButtons() {
        val binding = binding ?: return
        // Undo is enabled when there are drawn but unapplied strokes, or when the view model has
        // history to step back. Either alone is enough.
        binding.vUndo.isEnabled = binding.editorView.hasUndoablePaths() || viewModel.canUndo()
        binding.vRedo.isEnabled = binding.editorView.hasRedoablePaths() || viewModel.redoHistory.isNotEmpty()
        // Revert follows the view model only. Strokes that have not been applied yet do not enable
        // it.
        binding.vRevert.isEnabled = viewModel.hasChanges()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // With no changes the back press behaves as usual. Otherwise the sheet asks whether to
        // save or discard.
        if (!viewModel.hasChanges()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
            return
        }
        val sheet = ActionBottomSheet()
        // Saving goes through the usual save path, so SaveDone later finishes the screen.
        sheet.onSave = { viewModel.saveImage() }
        sheet.onDiscard = { finish() }
        sheet.show(supportFragmentManager, "ActionBottomSheet")
    }

    private fun showTutorial(autoAi: Boolean) {
        // A ViewStub can be inflated only once. The binding is therefore kept, and the listeners
        // are attached on the first call only. Later calls just switch which tutorial is visible.
        val tutorial = tutorialBinding ?: LayoutTutorialBinding.bind(binding!!.viewStubTutorial.inflate()).also {
            tutorialBinding = it
            it.vBrushSpotlight.setOnClickListener(SpotlightNextClickListener(this, 2))
            it.vAutoAiSpotlight.setOnClickListener(SpotlightPreviousClickListener(this, 2))
            it.tvTutorialButton.setOnClickListener(TutorialActionClickListener(this, 2))
            it.vBrushDismiss.setOnClickListener(TutorialDismissClickListener(this, 1))
        }
        tutorial.root.isVisible = true
        tutorial.autoAiTutorialView.isVisible = autoAi
        tutorial.brushTutorialView.isVisible = !autoAi
    }

    fun hideBrushTutorial() {
        // Stores the brush flag so the brush tutorial does not open on later visits.
        prefs.edit().putBoolean(KEY_BRUSH_TUTORIAL, true).apply()
        tutorialBinding?.root?.isVisible = false
    }

    fun hideAutoAiTutorial() {
        tutorialBinding?.root?.isVisible = false
    }

    /** The auto-AI tutorial was read: the brush tutorial follows if not yet seen. */
    fun onAutoAiTutorialDone() {
        // The overlay is hidden before the brush tutorial may reopen it in the same call.
        hideAutoAiTutorial()
        if (!prefs.getBoolean(KEY_BRUSH_TUTORIAL, false)) showTutorial(false)
    }

    companion object {
        /** The tool the editor opens with: the brush. */
        const val DEFAULT_MODE = 1
        private const val KEY_AI_TUTORIAL = "SHOWN_AI_TUTORIAL"
        private const val KEY_BRUSH_TUTORIAL = "SHOWN_BRUSH_TUTORIAL"
    }
}
