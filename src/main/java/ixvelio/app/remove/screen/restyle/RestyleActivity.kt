/*
 * Drives the restyle screen from RestyleViewModel, whose uiState holds the original and restyled
 * image paths. onCreate inflates the binding before wiring back, save and compare, then runs
 * ObserveUiStateJob in lifecycleScope. The ad methods gate saving behind one interstitial: once it
 * closes, the save is replayed by clicking the save button again. onImageSaved sets the activity
 * result and showResult shows the saved popup.
 */
package ixvelio.app.remove.screen.restyle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anime.SaveImageSuccessDialogFragment
import app.remove.base.BaseActivity
import app.restyle.uistate.ObserveUiStateJob
import app.ui.MultiActionClickListener
import coil.load
import config.RemoteConfig
import databinding.ActivityRestyleBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.PremiumChecker
import restyle.RestyleViewModel

/**
 * The restyle screen: the picked image on the pad, the backend's styles below it; choosing a style
 * restyles the image, Compare shows the original while pressed and Save stores the result (after an
 * interstitial for free users).
 */
class RestyleActivity : BaseActivity() {

    lateinit var binding: ActivityRestyleBinding

    override val viewModel: RestyleViewModel by viewModel()

    /** Set once the save interstitial was shown, so the next save goes on without one. */
    private var saveAdShown = false

    /**
     * The lint check is silenced for the compare button's touch listener, which handles presses
     * itself and never calls performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestyleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvEffects.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.btnSave.setOnClickListener(MultiActionClickListener(this, 5))
        // Original while pressed, restyled on release; CANCEL also restores the result, e.g. when
        // a parent view takes over the gesture.
        binding.btnCompare.setOnTouchListener { _, event ->
            val state = viewModel.uiState.value
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> binding.vSnapPad.load(File(state.originalPath))
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> binding.vSnapPad.load(File(state.restylePath))
            }
            // Consuming every event keeps the button's own touch handling, such as its pressed
            // state and click, from running.
            true
        }
        // lifecycleScope is cancelled when the activity is destroyed, which ends this job with it.
        lifecycleScope.launch { ObserveUiStateJob(this@RestyleActivity)() }
    }

    /** Free users see an interstitial before a save, when the remote config enables them. */
    fun shouldShowAd(): Boolean =
        !saveAdShown && !PremiumChecker.isPremium() && RemoteConfig.interstitialAdsConfig?.enable == true

    /** Shows the save interstitial; when it closes the save runs again, now without an ad. */
    fun showInterstitialAd() {
        AdsService.showInterstitialAd(this, AdsService.AdsPosition.ON_SAVE) {
            // Set before the replayed click, so shouldShowAd now returns false; being a plain
            // field, it resets when the activity is recreated.
            saveAdShown = true
            binding.btnSave.performClick()
        }
    }

    /** No interstitial was ready: one is loaded for the next save. */
    fun onAdUnavailable() {
        AdsService.loadInterstitialAd(AdsService.AdsPosition.ON_SAVE, null)
    }

    /** A save was counted: the picker that opened this screen closes when it is left. */
    fun onImageSaved() {
        setResult(RESULT_OK)
    }

    /** The saved image at [path]: the "saved" popup. */
    fun showResult(path: String, title: String?, message: String?) {
        // A null title falls back to the popup_saved_image_title string.
        SaveImageSuccessDialogFragment.showDialog(
            supportFragmentManager, title ?: getString(R.string.popup_saved_image_title)
        )
    }
}
