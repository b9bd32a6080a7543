/*
 * Dispatches three click actions by kind. Kind 0 runs a ServiceDialogFragment's optional
 * onSecondaryAction and kind 1 selects option 2 in an AnimeResultActivity. Any other kind logs a
 * feedback event and opens a support email from a SettingActivity. SettingsFaqClickListener has
 * the same layout, with onPrimaryAction, option 1 and the FAQ page.
 */
package app.remove.click;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.FirebaseAnalyticsHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mail.EmailHelper;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class SettingsClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public SettingsClickListener(Object target, int kind) {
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
				// Unlike ConfirmDialogFragment's buttons, this does not dismiss the fragment;
				// closing it is left to the callback, and a null callback makes the click do
				// nothing.
				Function0<Unit> callback = fragment.onSecondaryAction;
				if (callback != null) {
					callback.invoke();
					return;
				}
				return;
			}
			case 1: {
				AnimeResultActivity activity = (AnimeResultActivity) target;
				int defaultFlags = AnimeResultActivity.DEFAULT_FLAGS;
				// Option 2 here; the FAQ counterpart selects option 1 on the same view model.
				activity.getViewModel().selectOption(2);
				return;
			}
			default: {
				Activity activity = (SettingActivity) target;
				int initialFlag = SettingActivity.INITIAL_FLAG;
				Bundle bundle = new Bundle();
				FirebaseAnalytics firebaseAnalytics = FirebaseAnalyticsHolder.instance;
				// Double-checked creation of the shared analytics instance, as in the other click
				// listeners.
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
				firebaseAnalytics.logEvent("SETTING_CLICK_FEEDBACK", bundle);
				// The subject is the rating_email_subject resource formatted with the literal
				// "3.4.2" as its argument, then handed to EmailHelper with the activity and the
				// support address.
				String string = activity.getString(R.string.rating_email_subject, "3.4.2");
				EmailHelper.sendEmail(activity, "support@app.example", string);
				return;
			}
		}
	}
}
