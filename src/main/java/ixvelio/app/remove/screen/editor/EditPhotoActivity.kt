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
import app.databinding.ActivityEditPhotoBinding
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
import ixvelio.app.remove.customview.EditToolsView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import remove.ClickRemoveViewModel

/**
 * The remove-object editor: the user marks areas on the picked photo with the brush, or lets
 * auto-AI find the objects, and removes them; removals can be undone, redone and reverted, and
 * the result saved to the gallery.
 */
class EditPhotoActivity : BaseActivity() {

    override val viewModel: EditPhotoViewModel by viewModel()
    val clickRemoveViewModel: ClickRemoveViewModel by viewModel()

    @JvmField var binding: ActivityEditPhotoBinding? = null
    @JvmField var tutorialBinding: LayoutTutorialBinding? = null
    @JvmField val logTag = "EditPhotoActivity"

    val sessionId: String? get() = viewModel.sessionId

    private val prefs by lazy { getSharedPreferences("snap_edit", Context.MODE_PRIVATE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityEditPhotoBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val tools = binding.editorView.toolsView
        val drawingView = binding.editorView.binding.drawingView
        tools.toolMode = DEFAULT_MODE
        tools.updateToolViews()
        tools.onToolChanged = { autoAi -> onToolChanged(autoAi) }
        tools.onBrushSizeChanged = { _, size -> drawingView.setBrushSize(size.toFloat()) }
        drawingView.onPathsChanged = { updateHistoryButtons() }

        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.vUndo.setOnClickListener(PopupClickListener(this, 2))
        binding.vRedo.setOnClickListener(ActionClickListener(this, 3))
        binding.vRevert.setOnClickListener(app.ui.ActionClickListener(this, 2))
        binding.vRemove.setOnClickListener(ButtonClickListener(this, 3))
        binding.vSave.setOnClickListener { viewModel.saveImage() }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.bitmapFlow.collect { bitmap ->
                        if (bitmap != null) binding.editorView.setImage(bitmap)
                        updateHistoryButtons()
                    }
                }
                launch { viewModel.editEvents.collect { onEditEvent(it) } }
                launch { clickRemoveViewModel.editEvents.collect { onEditEvent(it) } }
            }
        }
        viewModel.loadImage()
        showTutorialIfNeeded()
    }

    private fun onToolChanged(autoAi: Boolean) {
        val drawingView = binding?.editorView?.binding?.drawingView ?: return
        drawingView.drawingEnabled = !autoAi
        if (!autoAi) {
            clickRemoveViewModel.clear()
            drawingView.setAutoMask(null)
            return
        }
        val bitmap = viewModel.currentBitmap() ?: return
        val mask = clickRemoveViewModel.mask
        if (mask != null) {
            drawingView.setAutoMask(mask)
        } else {
            showLoading(getString(R.string.popup_loading_detect_objects))
            clickRemoveViewModel.detectObjects(bitmap)
        }
    }

    private fun onEditEvent(event: EditEvent) {
        val drawingView = binding?.editorView?.binding?.drawingView
        when (event) {
            EditEvent.DeleteObjectSuccess -> {
                hideLoading()
                clickRemoveViewModel.clear()
                drawingView?.clear()
            }
            EditEvent.ResetDone, EditEvent.UndoDone, EditEvent.RedoDone -> {
                clickRemoveViewModel.clear()
                drawingView?.clear()
            }
            EditEvent.DetectedObject -> {
                hideLoading()
                drawingView?.setAutoMask(clickRemoveViewModel.mask)
            }
            EditEvent.NoObjectDetected -> {
                hideLoading()
                Toast.makeText(this, R.string.editor_no_object_detected, Toast.LENGTH_SHORT).show()
            }
            EditEvent.APIError -> {
                hideLoading()
                Toast.makeText(this, R.string.editor_error_api, Toast.LENGTH_SHORT).show()
            }
            EditEvent.InternetError -> {
                hideLoading()
                Toast.makeText(this, R.string.editor_error_internet, Toast.LENGTH_SHORT).show()
            }
            EditEvent.SavingImage -> showLoading(getString(R.string.popup_saving_image))
            EditEvent.HideSavingImage -> hideLoading()
            EditEvent.SaveDone -> {
                Toast.makeText(this, R.string.editor_saved, Toast.LENGTH_SHORT).show()
                setResult(RESULT_OK, Intent().setData(viewModel.savedUri))
                finish()
            }
            else -> {}
        }
        updateHistoryButtons()
    }

    private fun updateHistoryButtons() {
        val binding = binding ?: return
        binding.vUndo.isEnabled = binding.editorView.hasUndoablePaths() || viewModel.canUndo()
        binding.vRedo.isEnabled = binding.editorView.hasRedoablePaths() || viewModel.redoHistory.isNotEmpty()
        binding.vRevert.isEnabled = viewModel.hasChanges()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!viewModel.hasChanges()) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
            return
        }
        val sheet = ActionBottomSheet()
        sheet.onSave = { viewModel.saveImage() }
        sheet.onDiscard = { finish() }
        sheet.show(supportFragmentManager, "ActionBottomSheet")
    }

    private fun showTutorialIfNeeded() {
        when {
            !prefs.getBoolean(KEY_AI_TUTORIAL, false) -> showTutorial(autoAi = true)
            !prefs.getBoolean(KEY_BRUSH_TUTORIAL, false) -> showTutorial(autoAi = false)
        }
    }

    private fun showTutorial(autoAi: Boolean) {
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

    /** Closes the brush tutorial for good. */
    fun hideBrushTutorial() {
        prefs.edit().putBoolean(KEY_BRUSH_TUTORIAL, true).apply()
        tutorialBinding?.let {
            it.brushTutorialView.isVisible = false
            it.root.isVisible = false
        }
    }

    fun hideAutoAiTutorial() {
        tutorialBinding?.let {
            it.autoAiTutorialView.isVisible = false
            it.root.isVisible = false
        }
    }

    /** The auto-AI tutorial was read to its end: the brush tutorial follows if not yet seen. */
    fun onAutoAiTutorialDone() {
        hideAutoAiTutorial()
        if (!prefs.getBoolean(KEY_BRUSH_TUTORIAL, false)) showTutorial(autoAi = false)
    }

    companion object {
        /** The tool the editor opens with: the brush. */
        const val DEFAULT_MODE = EditToolsView.MODE_BRUSH
        private const val KEY_AI_TUTORIAL = "SHOWN_AI_TUTORIAL"
        private const val KEY_BRUSH_TUTORIAL = "SHOWN_BRUSH_TUTORIAL"
    }
}
