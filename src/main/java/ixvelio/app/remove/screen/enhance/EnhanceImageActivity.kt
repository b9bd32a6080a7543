/*
 * Drives the enhance screen from EnhanceImageViewModel. It renders the view model's UI actions,
 * reflects its unlock-pro flag and forwards face picks from FacesController. Choices in the tier
 * popup come back through the PremiumListener callbacks. Pro and premium-only actions go to
 * PremiumPlanActivity through premiumLauncher, with a "source" tag naming where the request came
 * from. Downloads read a saved counter in the "snap_edit" preferences to choose between
 * downloading and the limit popup.
 */
package ixvelio.app.remove.screen.enhance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ScreenCallback
import app.enhance.coroutine.EnhanceImageViewModel
import app.enhance.coroutine.setupEvent
import app.remove.base.BaseActivity
import app.remove.click.EnhanceClickListener
import app.remove.click.PopupClickListener
import app.remove.click.PopupLimitDialogFragment
import app.remove.click.PremiumPopupFragment
import app.ui.event.UiAction
import anime.SaveImageSuccessDialogFragment
import databinding.EnhanceImageBinding
import extensions.launchInLifecycle
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.PremiumChecker

/**
 * The enhance screen: the picked image and its enhanced result side by side on the pad, the faces
 * found, the result options, the zoom (2x free, 4x premium), the tier popup and the download, which
 * free users may do [FREE_DOWNLOAD_LIMIT] times before the limit popup.
 */
class EnhanceImageActivity : BaseActivity(), PremiumPopupFragment.PremiumListener, FacesController.FaceListener {

    lateinit var binding: EnhanceImageBinding

    /**
     * Retained across recreation, which is why onCreate loads the image only on a fresh start.
     */
    override val viewModel: EnhanceImageViewModel by viewModel()

    /**
     * The controller reports face taps to this activity. The listener is set before the controller
     * is attached.
     */
    val faceController = FacesController()

    lateinit var optionViews: List<TextView>

    /** Opens the premium screen; its result is handled by ScreenCallback (by its "source"). */
    @JvmField
    val premiumLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            @Suppress("UNCHECKED_CAST") (ScreenCallback(this) as ActivityResultCallback<ActivityResult>)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnhanceImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        optionViews = listOf(binding.option1, binding.option2, binding.option3, binding.option4)

        faceController.listener = this
        binding.rvFaces.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvFaces.setController(faceController)

        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.actionButton.setOnClickListener {
            // The popup receives this activity, which implements the PremiumListener callbacks
            // below.
            PremiumPopupFragment.COMPANION.newInstance(this).show(supportFragmentManager, "PremiumPopupFragment")
        }
        binding.applyButton.setOnClickListener { download() }
        // The enabled option is the selected one; the frames around them take the taps.
        binding.zoom2xButton.setOnClickListener {
            // Only the 2x button runs this code directly. It is free, so it needs no premium
            // check.
            binding.zoom2xOption.isEnabled = true
            binding.zoom4xOption.isEnabled = false
            viewModel.selectZoomFactor(2)
        }
        binding.zoom4xButton.setOnClickListener(EnhanceClickListener(this, 2))
        binding.vUnlockPro.setOnClickListener(PopupClickListener(this, 3))

        lifecycleScope.launch { setupEvent() }
        launchInLifecycle {
            // Collected in a child coroutine, so it keeps running alongside the loop over
            // uiActions in the outer coroutine.
            launch { viewModel.unlockProFlow.collect { binding.vUnlockPro.isVisible = it } }
            for (action in viewModel.uiActions) onUiAction(action)
        }
        // On recreation the retained view model still holds the image, so it is not loaded again.
        if (savedInstanceState == null) viewModel.loadImage()
    }

    private fun onUiAction(action: UiAction) {
        when (action) {
            is UiAction.BusyState -> showLoading(getString(R.string.enhance_loading))
            is UiAction.IdleState -> hideLoading()
            is UiAction.ErrorState -> {
                hideLoading()
                Toast.makeText(this, R.string.tools_error_server, Toast.LENGTH_SHORT).show()
            }
            is UiAction.ConfirmState -> SaveImageSuccessDialogFragment.showDialog(
                supportFragmentManager, getString(R.string.popup_saved_image_title)
            )
            is UiAction.ExitState -> binding.applyButton.isEnabled = false
            else -> {}
        }
    }

    /**
     * Saves the result: premium users always, free users while under the download limit; past it
     * the limit popup offers a rewarded ad or the premium screen.
     */
    private fun download() {
        // The counter defaults to 0 when it has never been stored.
        val saved = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            .getInt("SAVED_ENHANCE_IMAGE_COUNT", 0)
        // For example, with the limit of 3, a free user with 2 saves downloads at once. With 3
        // saves the limit popup opens instead.
        if (PremiumChecker.isPremium() || saved < FREE_DOWNLOAD_LIMIT) {
            viewModel.startDownload()
            return
        }
        val dialog = PopupLimitDialogFragment()
        dialog.onWatchAds = {
            AdsService.showRewardedAd(this, AdsService.AdsPosition.ON_SAVE, { viewModel.startDownload() }, {}, {
                // No ad to watch: the download is not held back.
                viewModel.startDownload()
            })
        }
        // The source tag is sent to the premium screen, and that screen sends it back with its
        // result for ScreenCallback.
        dialog.onSubscribeClick = { openPremium("select_enhance_download_popup") }
        dialog.show(supportFragmentManager, "PopupLimitDialogFragment")
    }

    private fun openPremium(source: String) {
        premiumLauncher.launch(Intent(this, PremiumPlanActivity::class.java).putExtra("source", source))
    }

    override fun onStandardSelected() {
        // The standard choice is open to everyone, so it needs no premium check.
        viewModel.startEnhance(1, false)
    }

    override fun onProSelected() {
        // Free users are sent to the premium screen, tagged so the result can be traced to the pro
        // choice.
        if (PremiumChecker.isPremium()) viewModel.startEnhance(2, false) else openPremium("select_enhance_pro")
    }

    override fun onFaceClicked(face: facemodels.Face) {
        // The controller has already flipped its own pick. The view model is told which face was
        // tapped.
        viewModel.toggleFace(face)
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0

        @JvmField
        val screenId = 0

        const val FREE_DOWNLOAD_LIMIT = 3
    }
}
