/*
 * Receives the result of a single Dexter permission request and, when it is granted, opens the
 * tool that matches pendingAction. A permanent denial shows the activity's permission popup, and
 * any other denial does nothing. A rationale request is answered by continuing the request without
 * showing a rationale.
 */
package app.home;

import app.remove.base.BaseActivity;
import config.RemoteConfig;
import util.BoolUtils;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.Objects;

import ixvelio.app.remove.data.InterstitialAdsConfig;
import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity;
import ixvelio.app.remove.screen.home.HomeActivity;

public final class HomePermissionListener implements PermissionListener {
    public final HomeActivity activity;
    /**
     * Less one, it gives ordinals 0 to 3: remove, enhance, restyle, effects. Any other
     * ordinal does nothing.
     */
    public final int pendingAction;

    public HomePermissionListener(int pendingAction, HomeActivity homeActivity) {
        this.pendingAction = pendingAction;
        this.activity = homeActivity;
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // A null response, or a denial that is not permanent, leads to no action.
        if (response != null && response.isPermanentlyDenied()) {
            HomeActivity.showPermissionPopup(activity);
        }
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        // For example, pendingAction 2 gives ordinal 1, the enhance branch; pendingAction 0 or 5
        // gives -1 or 4, which matches no branch.
        int ordinal = pendingAction - 1;
        if (ordinal == 0) {
            activity.openRemovePicker(false);
        } else if (ordinal == 1) {
            Objects.requireNonNull(activity.getViewModel());
            // Interstitials are requested only when the remote config exists and its enable flag
            // passes BoolUtils.isTrue; with a null config, null is passed to that check.
            InterstitialAdsConfig config = RemoteConfig.INSTANCE.getInterstitialAdsConfig();
            if (BoolUtils.isTrue(config != null ? config.getEnable() : null)) {
                AdsService adsService = AdsService.INSTANCE;
                Objects.requireNonNull(adsService);
                // Preload only the interstitials that are not loaded yet
                if (AdsService.enhancingAd == null) {
                    adsService.loadInterstitialAd(AdsService.AdsPosition.ENHANCING, null);
                }
                if (AdsService.onSaveAd == null) {
                    adsService.loadInterstitialAd(AdsService.AdsPosition.ON_SAVE, null);
                }
            }
            // The enhance picker opens after any ad loads are requested, whatever the ad config
            // says.
            activity.openEnhancePicker(false);
        } else if (ordinal == 2) {
            activity.openRestylePicker(false);
        } else if (ordinal == 3) {
            EffectSelectionActivity.Companion.start(activity, false);
        }
    }

    @Override // com.karumi.dexter.listener.single.PermissionListener
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }
}
