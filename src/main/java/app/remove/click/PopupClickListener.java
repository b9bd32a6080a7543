/*
 * Handles the other button of the same five targets as PopupActionClickListener, using the same
 * kind numbers. Kind 0 picks the standard tier and kind 1 closes the share dialog. Kind 2 selects
 * variant 3, and kind 3 hides the unlock-pro view and opens PremiumPlanActivity. Any other kind
 * flips the image picker's album panel. Kinds 0 and 1 log first through the shared
 * FirebaseAnalyticsHolder instance.
 */
package app.remove.click;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.FirebaseAnalyticsHolder;

import databinding.EnhanceImageBinding;
import databinding.ActivityImagePickerBinding;

import kotlin.Pair;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class PopupClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public PopupClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		int selected = kind;
		// Used only by the default branch, where it records whether the album layout is showing.
		boolean visible = false;
		// Each kind is a separate click action on a different screen.
		switch (selected) {
			case 0: {
				PremiumPopupFragment premiumPopupFragment = (PremiumPopupFragment) target;
				PremiumPopupFragment.Companion companion = PremiumPopupFragment.COMPANION;
				Bundle bundle = new Bundle();
				// Same event name as the pro-tier tap; only the tier value standard tells the two
				// apart in analytics.
				bundle.putAll(BundleKt.bundleOf(new Pair<>("tier", "standard")));
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalyticsHolder.instance;
				if (firebaseAnalytics == null) {
					// Re-reads inside the lock so only the first caller creates the instance that
					// later clicks reuse.
					synchronized (FirebaseAnalyticsHolder.lock) {
						FirebaseAnalytics current = FirebaseAnalyticsHolder.instance;
						if (current == null) {
							FirebaseApp app = FirebaseApp.getInstance();
							FirebaseAnalytics created = FirebaseAnalytics.getInstance(app.getApplicationContext());
							FirebaseAnalyticsHolder.instance = created;
							firebaseAnalytics = created;
						} else {
							firebaseAnalytics = current;
						}
					}
				}
				firebaseAnalytics.logEvent("POPUP_ENHANCE_SELECT_TIER_TAP", bundle);
				PremiumPopupFragment.PremiumListener premiumListener = premiumPopupFragment.listener;
				if (premiumListener != null) {
					// Notifies the optional listener before the popup is dismissed, mirroring the
					// pro-tier path.
					premiumListener.onStandardSelected();
				}
				premiumPopupFragment.dismissPopup();
				return;
			}
			case 1: {
				DialogFragment shareAppDialogFragment = (ShareAppDialogFragment) target;
				int defaultType = ShareAppDialogFragment.DEFAULT_TYPE;
				Bundle bundle = new Bundle();
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalyticsHolder.instance;
				if (firebaseAnalytics == null) {
					synchronized (FirebaseAnalyticsHolder.lock) {
						FirebaseAnalytics current = FirebaseAnalyticsHolder.instance;
						if (current == null) {
							FirebaseApp app = FirebaseApp.getInstance();
							FirebaseAnalytics created = FirebaseAnalytics.getInstance(app.getApplicationContext());
							FirebaseAnalyticsHolder.instance = created;
							firebaseAnalytics = created;
						} else {
							firebaseAnalytics = current;
						}
					}
				}
				// Unlike the share button, closing neither calls onShared nor writes
				// submitted_sharing, so the stored flag is left as it was.
				firebaseAnalytics.logEvent("POPUP_SHARE_APP_CLICK_CLOSE", bundle);
				shareAppDialogFragment.dismiss();
				return;
			}
			case 2: {
				AnimeResultActivity animeResultActivity = (AnimeResultActivity) target;
				int defaultFlags = AnimeResultActivity.DEFAULT_FLAGS;
				// Variant 3 here, where EnhanceClickListener kind 1 selects variant 2 on the same
				// view model.
				animeResultActivity.getViewModel().selectVariant(3);
				return;
			}
			case 3: {
				EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) target;
				int defaultMode = EnhanceImageActivity.DEFAULT_MODE;
				EnhanceImageBinding enhanceImageBinding = enhanceImageActivity.binding;
				View unlockProView = enhanceImageBinding.vUnlockPro;
				// 8 is View.GONE; the unlock-pro view is hidden before the plan screen is
				// launched.
				unlockProView.setVisibility(8);
				ActivityResultLauncher<Intent> launcher = enhanceImageActivity.premiumLauncher;
				Intent intent = new Intent(enhanceImageActivity, PremiumPlanActivity.class);
				// The source extra identifies this entry point to PremiumPlanActivity; results
				// return through premiumLauncher.
				intent.putExtra("source", "image_enhance_more_face_detected");
				launcher.launch(intent, null);
				return;
			}
			default: {
				ImagePickerActivity imagePickerActivity = (ImagePickerActivity) target;
				int defaultIndex = ImagePickerActivity.DEFAULT_INDEX;
				ActivityImagePickerBinding imagePickerBinding = imagePickerActivity.binding;
				View albumLayout = imagePickerBinding.layoutAlbum;
				// 0 is View.VISIBLE. Example: a visible album gives visible true and
				// toggleAlbumVisibility(false); a layout at GONE (8) or INVISIBLE (4) leaves
				// visible false and passes true.
				if (albumLayout.getVisibility() == 0) {
					visible = true;
				}
				imagePickerActivity.toggleAlbumVisibility(!visible);
				return;
			}
		}
	}
}
