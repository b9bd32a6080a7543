/*
 * Dispatches clicks by kind to five targets, each cast to its own type. Kind 0 picks the pro tier
 * in PremiumPopupFragment, kind 1 shares the app from ShareAppDialogFragment, kind 2 goes back
 * from AnimeResultActivity and kind 3 reapplies the zoom choice in EnhanceImageActivity. Any other
 * kind hides the album in ImagePickerActivity. Kinds 0 and 1 log through the FirebaseAnalytics
 * instance created lazily in FirebaseAnalyticsHolder. PopupClickListener uses the same kind
 * numbers for the other buttons of these targets.
 */
package app.remove.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.FirebaseAnalyticsHolder;

import databinding.EnhanceImageBinding;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.enhance.coroutine.EnhanceImageViewModel;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;

public final class PopupActionClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public PopupActionClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		// Each kind is a separate click action on a different screen.
		switch (kind) {
			case 0: {
				PremiumPopupFragment premiumPopupFragment = (PremiumPopupFragment) target;
				PremiumPopupFragment.Companion companion = PremiumPopupFragment.COMPANION;
				Bundle bundle = new Bundle();
				// The tier value is the only thing that separates this tap from the standard-tier
				// tap, which PopupClickListener logs under the same event name.
				bundle.putAll(BundleKt.bundleOf(new Pair<>("tier", "pro")));
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalyticsHolder.instance;
				if (firebaseAnalytics == null) {
					// The second null check inside the lock keeps two concurrent first clicks from
					// each creating and storing an instance.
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
				// The listener is optional; the popup is dismissed whether or not one is attached.
				if (premiumListener != null) {
					premiumListener.onProSelected();
				}
				premiumPopupFragment.dismissPopup();
				return;
			}
			case 1: {
				ShareAppDialogFragment shareAppDialogFragment = (ShareAppDialogFragment) target;
				int defaultType = ShareAppDialogFragment.DEFAULT_TYPE;
				Intent intent = new Intent();
				// ACTION_SEND with text/plain, wrapped in a chooser with no title, so the system
				// asks which app to share with on each tap.
				intent.setAction("android.intent.action.SEND");
				intent.putExtra("android.intent.extra.TEXT", shareAppDialogFragment.getString(R.string.popup_sharing_message, "https://app.example/link"));
				intent.setType("text/plain");
				// The chooser is started before the event is logged and before onShared runs, so
				// the callback fires once the share sheet is requested, not when a share
				// completes.
				shareAppDialogFragment.startActivity(Intent.createChooser(intent, (CharSequence) null));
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
				firebaseAnalytics.logEvent("POPUP_SHARE_APP_CLICK_SHARE", bundle);
				Function0<Unit> callback = shareAppDialogFragment.onShared;
				if (callback != null) {
					callback.invoke();
				}
				Context context = IxveLioApplication.instance;
				// Mode 0 is MODE_PRIVATE and apply writes in the background; submitted_sharing in
				// snap_edit becomes true on every share tap, even if the chooser is then
				// cancelled.
				context.getSharedPreferences("snap_edit", 0).edit().putBoolean("submitted_sharing", true).apply();
				shareAppDialogFragment.dismiss();
				return;
			}
			case 2: {
				AnimeResultActivity animeResultActivity = (AnimeResultActivity) target;
				int defaultFlags = AnimeResultActivity.DEFAULT_FLAGS;
				// Delegates to the activity's normal back handling instead of finishing it
				// directly.
				animeResultActivity.onBackPressed();
				return;
			}
			case 3: {
				EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) target;
				int defaultMode = EnhanceImageActivity.DEFAULT_MODE;
				EnhanceImageBinding enhanceImageBinding = enhanceImageActivity.binding;
				// Example: after EnhanceClickListener has enabled zoom4xOption for a premium user,
				// this selects factor 4; while that option is disabled it selects 2.
				EnhanceImageViewModel.selectZoomFactor(enhanceImageActivity.getViewModel(), enhanceImageBinding.zoom4xOption.isEnabled() ? 4 : 2, false, 2);
				return;
			}
			default: {
				ImagePickerActivity imagePickerActivity = (ImagePickerActivity) target;
				int defaultIndex = ImagePickerActivity.DEFAULT_INDEX;
				// Passes false, the same value PopupClickListener passes when the album layout is
				// currently visible, but here without checking the current state.
				imagePickerActivity.toggleAlbumVisibility(false);
				return;
			}
		}
	}
}
