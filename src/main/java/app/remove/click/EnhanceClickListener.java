/*
 * Routes a click to one of three actions chosen by kind, casting target to the type that action
 * needs. Kind 0 confirms a ConfirmDialogFragment and kind 1 selects variant 2 in an
 * AnimeResultActivity. Every other kind handles the 4x zoom option in an EnhanceImageActivity.
 * That branch checks premium status synchronously, then either switches to 4x and logs the choice
 * to Firebase Analytics, or opens PremiumPlanActivity.
 */
package app.remove.click;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.os.BundleKt;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.FirebaseAnalyticsHolder;

import databinding.EnhanceImageBinding;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import premium.PremiumChecker;

import app.enhance.coroutine.EnhanceImageViewModel;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class EnhanceClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	/**
	 * Callers must pair kind with a matching target; a mismatch throws ClassCastException on the
	 * first click, not here.
	 */
	public EnhanceClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		// Each kind is a separate click action on a different screen.
		switch (kind) {
			case 0: {
				ConfirmDialogFragment fragment = (ConfirmDialogFragment) target;
				int defaultCode = ConfirmDialogFragment.DEFAULT_CODE;
				// Dismisses before the callback, in the same order as the cancel handler in
				// ConfirmDialogFragment; a null onConfirm leaves only the dismissal.
				fragment.dismiss();
				Function0<Unit> callback = fragment.onConfirm;
				if (callback != null) {
					callback.invoke();
					return;
				}
				return;
			}
			case 1: {
				AnimeResultActivity activity = (AnimeResultActivity) target;
				int defaultFlags = AnimeResultActivity.DEFAULT_FLAGS;
				activity.getViewModel().selectVariant(2);
				return;
			}
			default: {
				EnhanceImageActivity activity = (EnhanceImageActivity) target;
				int defaultMode = EnhanceImageActivity.DEFAULT_MODE;
				// Blocks until the premium state is known.
				Boolean isPremium;
				try {
					// runBlocking waits on the thread delivering the click; an interrupt during
					// the wait is rethrown unchecked because onClick cannot declare it.
					isPremium = (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new PremiumChecker.IsPremiumTask(null));
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				// Unboxing the result means a null from the task would throw NullPointerException
				// here.
				if (isPremium) {
					EnhanceImageBinding binding = activity.binding;
					// For a premium user the 2x option is disabled and the 4x option enabled
					// before the view model is told to use factor 4, and the logged event carries
					// zoom_factor as the string "4".
					binding.zoom2xOption.setEnabled(false);
					EnhanceImageBinding currentBinding = activity.binding;
					currentBinding.zoom4xOption.setEnabled(true);
					EnhanceImageViewModel.selectZoomFactor(activity.getViewModel(), 4, false, 2);
					Bundle bundle = new Bundle();
					bundle.putAll(BundleKt.bundleOf(new Pair<>("zoom_factor", String.valueOf(4))));
					FirebaseAnalytics firebaseAnalytics = FirebaseAnalyticsHolder.instance;
					// Double-checked lazy creation of the shared analytics instance: the unlocked
					// read skips the lock once an instance exists, and the second read inside the
					// lock stops two threads from each creating one.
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
					firebaseAnalytics.logEvent("EDITOR_ENHANCE_CLICK_ZOOM", bundle);
					return;
				}
				// Non-premium users end up here; the intent carries source select_enhance_quality,
				// and any result comes back through the activity's premiumLauncher.
				ActivityResultLauncher<Intent> launcher = activity.premiumLauncher;
				Intent intent = new Intent(activity, PremiumPlanActivity.class);
				intent.putExtra("source", "select_enhance_quality");
				launcher.launch(intent, null);
				return;
			}
		}
	}
}
