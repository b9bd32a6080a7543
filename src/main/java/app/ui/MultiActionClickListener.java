/*
 * Dispatches five click actions by integer id: resetting audio track selection from the player
 * settings, closing the rating dialog, starting the anime style picker tutorial, opening the
 * premium screen from the home pro icon, and saving a restyled image. The save path can be cut
 * short by an interstitial ad. When the ad is ready it is shown and the click ends there, without
 * logging or saving. Otherwise it logs the click with the current style id and then either saves
 * or shows the download dialog, depending on the Boolean returned by b1_2.n.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.PlayerControlView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsHolder;
import media.Player;
import app.codec.TrackSelectionSettings;
import app.dialogs.DownloadEnhanceImageFragment;
import app.dialogs.RateAppDialog;
import app.lang.ValuePair;
import app.platform.CoreApp;
import app.support.BundleBuilder;
import hb.b1_2;
import app.tasks.SaveEligibilityTask;
import app.util.PlatformUtils;

import ixvelio.app.remove.R;
import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.restyle.RestyleActivity;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public MultiActionClickListener(Object obj, int actionId) {
        this.actionId = actionId;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                PlayerControlView.AudioTrackSelectionAdapter adapter = (PlayerControlView.AudioTrackSelectionAdapter) this.target;
                Player player = adapter.controlView.player;
                // With no player nothing changes and the settings window is not dismissed.
                if (player != null) {
                    TrackSelectionSettings parameters = player.getTrackSelectionSettings();
                    Player currentPlayer = adapter.controlView.player;
                    int sdkInt = PlatformUtils.sdkInt;
                    // Clears type 1 overrides and re-enables type 1. Entry 1 of the settings adapter's sub-texts is then set
                    // to the auto label to match.
                    currentPlayer.setTrackSelectionSettings(parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    PlayerControlView controlView = adapter.controlView;
                    PlayerControlView.SettingsAdapter settingsAdapter = controlView.settingsAdapter;
                    String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Index 1 is the same settings row that DialogClickListener maps to the audio
                    // track list.
                    settingsAdapter.subTexts[1] = string;
                    adapter.controlView.settingsWindow.dismiss();
                }
                return;
            }
            case 1: {
                // Only dismiss is needed, so the rating dialog is held through its DialogFragment
                // type.
                androidx.fragment.app.DialogFragment dialog = (RateAppDialog) this.target;
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            CoreApp app = CoreApp.getInstance();
                            app.ensureActive();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                analytics.logEvent("POPUP_RATE_APP_CLICK_CLOSE", bundle);
                dialog.dismiss();
                return;
            }
            case 2: {
                EffectSelectionActivity activity = (EffectSelectionActivity) this.target;
                // The view model is told first and the tutorial click is logged after.
                activity.getViewModel().onTutorialButtonClicked();
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            CoreApp app = CoreApp.getInstance();
                            app.ensureActive();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                analytics.logEvent("TUTORIAL_VIEW_ANIME_STYLE_PICKER_CLICK_BUTTON", bundle);
                return;
            }
            case 3: {
                Activity activity = (HomeActivity) this.target;
                Intent intent = new Intent(activity, PremiumPlanActivity.class);
                intent.putExtra("source", "home_pro_icon");
                activity.startActivity(intent);
                return;
            }
            default: {
                RestyleActivity activity = (RestyleActivity) this.target;
                // When no ad is due, the ad block is skipped and the save continues directly. When
                // an ad is due but not ready, onAdUnavailable runs and the save still continues.
                if (activity.shouldShowAd()) {
                    if (AdsService.INSTANCE.isInterstitialReady()) {
                        activity.showInterstitialAd();
                        return;
                    }
                    activity.onAdUnavailable();
                }
                // The style id is read from the current UI state value. The bundle copies every
                // pair from bundleOf, here the single style_id entry.
                String styleId = activity.getViewModel().uiState.getValue().styleId;
                Bundle bundle = new Bundle();
                bundle.putAll(BundleBuilder.bundleOf(new ValuePair<>("style_id", styleId)));
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            CoreApp app = CoreApp.getInstance();
                            app.ensureActive();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                analytics.logEvent("EDITOR_RESTYLE_CLICK_SAVE", bundle);
                // The Boolean from b1_2.n for a new SaveEligibilityTask decides the outcome: true
                // saves through the view model, false shows the download dialog under the tag
                // DownloadEnhanceImageFragment.
                if ((Boolean) b1_2.n(null, new SaveEligibilityTask(null), 1, null)) {
                    activity.getViewModel().saveImage();
                } else {
                    DownloadEnhanceImageFragment.Companion.newInstance$default(DownloadEnhanceImageFragment.Companion, null, 1)
                            .show(activity.getSupportFragmentManager(), "DownloadEnhanceImageFragment");
                }
                return;
            }
        }
    }
}
