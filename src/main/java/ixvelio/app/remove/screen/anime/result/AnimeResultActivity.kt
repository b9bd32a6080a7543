/*
 * Shows an anime effect result and swaps one media container between an image fragment and a video
 * fragment. It routes back, refresh, retry, mode and share taps to the view model. Rendering is
 * driven by collecting the view model's uiState in updateUi. One-shot flags such as the saved
 * popups, the refresh tooltip and the rate-limit wait are acted on and then cleared by writing the
 * state back, so later emissions do not repeat them. Save counters and a tooltip flag are kept in
 * the "snap_edit" shared preferences, and ads are set up once the screen is created.
 */
package ixvelio.app.remove.screen.anime.result

import anime.AnimeImageResultFragment
import anime.AnimeResultUiModel
import anime.AnimeResultViewModel
import anime.AnimeVideoResultFragment
import anime.SaveImageSuccessDialogFragment
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import app.remove.base.BaseActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import common.PopupDialogFragment
import common.TooltipHelper
import config.ConfigManager
import databinding.AnimeResultBinding
import extensions.launchInLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import model.EffectType
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.AdsService
import app.ui.event.UiAction

class AnimeResultActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or state collection touches it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: AnimeResultBinding

    override val viewModel: AnimeResultViewModel by viewModel()

    /** Set once a save on this screen was added to SAVED_IMAGE_COUNT. */
    private var isSaveCounted = false

    /**
     * Maps the two view model actions to their handlers; any other UiAction matches no branch and
     * does nothing.
     */
    override fun onAction(action: UiAction) {
        when (action) {
            AnimeResultViewModel.Action.Primary -> viewModel.onPrimaryAction()
            AnimeResultViewModel.Action.Secondary -> viewModel.onSecondaryAction()
        }
    }

    /**
     * Asks for confirmation only when an image result exists, it has no video URL and nothing was
     * saved yet (savedPath empty); otherwise the screen closes at once. The back event is logged
     * in both cases, before the user answers any popup.
     */
    override fun onBackPressed() {
        val result = viewModel.uiState.value.result

        if (result != null && result.imageUrl.isNotEmpty() && result.videoUrl == null && result.savedPath.isEmpty()) {
            showPopupMessage(
                message = getString(R.string.popup_back_body),
                onConfirmed = ::finish,
                onCancelled = {}
            )
        } else {
            finish()
        }

        Firebase.analytics.logEvent("ANIME_EDITOR_CLICK_BACK", Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimeResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The on-screen back arrow reuses onBackPressed, so it gets the same unsaved-result check
        // and analytics event.
        binding.imgBack.setOnClickListener { onBackPressed() }

        // Falls back to an empty title when the selection has no effect.
        binding.title.text = viewModel.params.selection.effect?.name ?: ""

        binding.refresh.setOnClickListener { viewModel.refresh() }

        // Read once at creation; later changes to showResultModels are not applied here.
        binding.layoutResultModels.isVisible = viewModel.showResultModels.value

        binding.imageOnly.setOnClickListener { viewModel.showImageOnly() }

        binding.videoEffect.setOnClickListener { viewModel.showVideoEffect() }

        // Every save and share target goes through onSave, differing only in the ShareableType
        // passed.
        with(binding.layoutAnimeResultShare) {
            save.setOnClickListener {
                viewModel.onSave(ShareableType.Local)
            }
            shareMore.setOnClickListener {
                viewModel.onSave(ShareableType.System)
            }
            shareFacebook.setOnClickListener {
                viewModel.onSave(ShareableType.Facebook)
            }
            shareInstagram.setOnClickListener {
                viewModel.onSave(ShareableType.Instagram)
            }
            shareTitok.setOnClickListener {
                viewModel.onSave(ShareableType.TikTok)
            }
        }

        // The image fragment is the starting content; the tag check inside makes this a no-op when
        // that fragment is already attached.
        showImageResultFragment()

        binding.btnRetry.setOnClickListener { viewModel.retry() }

        // collectLatest cancels an unfinished updateUi when a newer state arrives, and the flag
        // resets written inside updateUi produce such newer states.
        launchInLifecycle {
            viewModel.uiState.collectLatest(::updateUi)
        }
        initAds()
        Firebase.analytics.logEvent("ANIME_EDITOR_LAUNCH", Bundle())
    }

    /**
     * Applies one state snapshot. The block view covers the screen while loading or while retry is
     * offered, but the retry button shows only in the latter case.
     */
    private fun updateUi(uiModel: AnimeResultUiModel) {
        binding.blockView.isVisible = uiModel.isLoading || uiModel.showRetry
        binding.btnRetry.isVisible = uiModel.showRetry

        if (uiModel.isLoading) {
            // A missing loading descriptor gives an empty loading message.
            showLoading(uiModel.loading?.let { getString(it.messageRes) } ?: "")
        } else {
            hideLoading()
        }

        if (uiModel.showSavedImagePopup) {
            SaveImageSuccessDialogFragment.showDialog(
                supportFragmentManager,
                getString(R.string.popup_saved_image_title)
            )
            // Clearing the flag keeps the dialog from opening again on the next emission.
            viewModel.uiState.update { it.copy(showSavedImagePopup = false) }
        }

        if (uiModel.showSavedVideoPopup) {
            // SAVED_IMAGE_COUNT grows at most once per activity instance, while
            // SAVED_ANIME_IMAGE_COUNT below grows on every saved-video popup. Each reads the
            // stored value, adds one and writes it back with apply, so a stored 4 becomes 5.
            if (!isSaveCounted) {
                val savedImageCount = IxveLioApplication.instance
                    .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .getInt("SAVED_IMAGE_COUNT", 0) + 1
                IxveLioApplication.instance
                    .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .edit().putInt("SAVED_IMAGE_COUNT", savedImageCount).apply()
                isSaveCounted = true
            }
            val savedAnimeImageCount = IxveLioApplication.instance
                .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .getInt("SAVED_ANIME_IMAGE_COUNT", 0) + 1
            IxveLioApplication.instance
                .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .edit().putInt("SAVED_ANIME_IMAGE_COUNT", savedAnimeImageCount).apply()
            SaveImageSuccessDialogFragment.showDialog(
                supportFragmentManager,
                getString(R.string.popup_saved_video_title)
            )
            viewModel.uiState.update { it.copy(showSavedVideoPopup = false) }
        }

        // Display mode 1 shows the still image, anything else the video
        if (uiModel.displayMode == 1) {
            showImageResultFragment()
        } else if (supportFragmentManager.findFragmentByTag("AnimeVideoResultFragment") == null) {
            supportFragmentManager.commit {
                replace(R.id.media_container, AnimeVideoResultFragment(), "AnimeVideoResultFragment")
            }
        }

        // Only the button for the other mode stays enabled: in mode 1 only videoEffect is enabled,
        // and in any other mode only imageOnly is.
        val isImageMode = uiModel.displayMode == 1
        binding.imageOnly.isEnabled = !isImageMode
        binding.videoEffect.isEnabled = isImageMode

        // Marks the tooltip as shown in preferences and clears the state flag, so later states do
        // not show it again.
        if (uiModel.showRefreshTooltip) {
            TooltipHelper.show(this, binding.anchor, 7, 80)
            IxveLioApplication.instance
                .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_ANIME_REFRESH_TOOLTIP_SHOWED", true).apply()
            viewModel.uiState.update { it.copy(showRefreshTooltip = false) }
        }

        // Opens home and closes this screen; the rate-limit check below still runs for this same
        // state.
        if (uiModel.shouldFinish) {
            openHome()
            finish()
        }

        val retryAfterSeconds = uiModel.rateLimitRetrySeconds
        if (retryAfterSeconds != null) {
            // For 125 seconds this gives 125 / 60 = 2 and 125 % 60 = 5, so the text is "2m5s".
            val retryTimeText = "${retryAfterSeconds / 60}m${retryAfterSeconds % 60}s"
            val builder = SpannableStringBuilder()
            val body = getString(R.string.popup_error_rate_limit_body, retryTimeText)
            builder.append(body)
            // Highlight the remaining wait time inside the message
            val start = body.indexOf(retryTimeText)
            val end = retryTimeText.length + start
            builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val message = SpannedString(builder)
            val title = getString(R.string.popup_error_rate_limit_title)
            val dialog = PopupDialogFragment()
            dialog.title = title
            dialog.message = message
            dialog.title = title
            // The dialog is not cancelable and has no negative action, so confirming it is the
            // only way out, and that closes the screen.
            dialog.onPositive = { finish() }
            dialog.onNegative = null
            dialog.isCancelable = false
            dialog.imageRes = R.drawable.ic_server_outage
            dialog.gravity = 17
            dialog.onDismiss = null
            dialog.show(supportFragmentManager, null)
            // Clearing the wait time keeps the dialog from stacking on later emissions.
            viewModel.uiState.update { it.copy(rateLimitRetrySeconds = null) }
        }
    }

    /**
     * Does nothing when ads are off. Otherwise it loads whichever of the ANIME and ON_SAVE
     * interstitials is not yet held. It then asks for a rewarded ad for BEST_LOOK effects and
     * shows the ANIME interstitial for any other type.
     */
    fun initAds() {
        if (ConfigManager.showAd()) {
            if (AdsService.animeInterstitialAd == null) {
                AdsService.loadInterstitialAd(AdsService.AdsPosition.ANIME, null)
            }
            if (AdsService.onSaveAd == null) {
                AdsService.loadInterstitialAd(AdsService.AdsPosition.ON_SAVE, null)
            }
            if (viewModel.params.selection.type == EffectType.BEST_LOOK) {
                showWatchAdPrompt()
            } else {
                AdsService.showInterstitialAd(this, AdsService.AdsPosition.ANIME) {}
            }
        }
    }

    /**
     * The tag check makes repeated calls harmless, and replace removes the video fragment when
     * switching back to image mode.
     */
    fun showImageResultFragment() {
        if (supportFragmentManager.findFragmentByTag("AnimeImageResultFragment") != null) {
            return
        }
        supportFragmentManager.commit {
            replace(R.id.media_container, AnimeImageResultFragment(), "AnimeImageResultFragment")
        }
    }

    /**
     * Passes three callbacks to AdsService.showRewardedAd. The second opens a non-cancelable
     * dialog whose positive action calls this method again, so the prompt can repeat any number of
     * times, and whose negative action closes the screen. The third shows the ANIME interstitial.
     */
    fun showWatchAdPrompt() {
        AdsService.showRewardedAd(
            this,
            AdsService.AdsPosition.ANIME,
            {},
            {
                val message = getString(R.string.popup_error_must_watch_ad)
                val dialog = PopupDialogFragment()
                dialog.title = ""
                dialog.message = message
                dialog.title = ""
                dialog.onPositive = { showWatchAdPrompt() }
                dialog.onNegative = { finish() }
                dialog.isCancelable = false
                dialog.imageRes = R.drawable.img_complete_view_rewarded_ad
                dialog.gravity = 17
                dialog.onDismiss = null
                dialog.show(supportFragmentManager, null)
            },
            {
                AdsService.showInterstitialAd(this, AdsService.AdsPosition.ANIME) {}
            }
        )
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
