/*
 * Dispatches three click actions by kind. Kind 0 runs a ServiceDialogFragment's optional
 * onPrimaryAction and kind 1 selects option 1 in an AnimeResultActivity. Any other kind logs a FAQ
 * event and opens the FAQ URL from a SettingActivity. It mirrors SettingsClickListener, which
 * handles the secondary action, option 2 and feedback.
 */
package app.remove.click;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.FirebaseAnalyticsHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class SettingsFaqClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public SettingsFaqClickListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		// Each kind is a separate click action on a different screen.
		switch (kind) {
			case 0: {
				ServiceDialogFragment fragment = (ServiceDialogFragment) target;
				int defaultPosition = ServiceDialogFragment.DEFAULT_POSITION;
				// No dismissal here either; a null onPrimaryAction makes the click a no-op.
				Function0<Unit> callback = fragment.onPrimaryAction;
				if (callback != null) {
					callback.invoke();
					return;
				}
				return;
			}
			case 1: {
				AnimeResultActivity activity = (AnimeResultActivity) target;
				int defaultFlags = AnimeResultActivity.DEFAULT_FLAGS;
				activity.getViewModel().selectOption(1);
				return;
			}
			default: {
				Activity activity = (SettingActivity) target;
				int initialFlag = SettingActivity.INITIAL_FLAG;
				Bundle bundle = new Bundle();
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalyticsHolder.instance;
				// The second check under the lock stops concurrent first clicks from creating two
				// analytics instances.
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
				firebaseAnalytics.logEvent("SETTING_CLICK_FAQ", bundle);
				// The address comes from the faq_url string resource; ACTION_VIEW lets whichever
				// installed app handles it open the page.
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.faq_url)));
				// startActivity throws ActivityNotFoundException when no app can handle the
				// intent; the catch turns that and any other failure into a silent return, after
				// the event has already been logged.
				try {
					activity.startActivity(intent);
					return;
				} catch (Exception ignored) {
					return;
				}
			}
		}
	}
}
