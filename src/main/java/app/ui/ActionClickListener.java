/*
 * Routes a view click to one of four screen actions chosen by an integer id fixed at construction,
 * casting the stored target to the type that action expects. Id 0 forwards to the player's
 * full-screen handler, 1 handles the limit popup's watch-ads button, 2 handles the editor's revert
 * button, and any other id switches the home screen to tab 2. Each analytics step first creates
 * the shared FirebaseAnalytics instance in AnalyticsHolder if it is still missing, then logs a
 * named event.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.ui.PlayerControlView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsHolder;
import app.remove.click.PopupLimitDialogFragment;
import app.editor.RevertCancelListener;
import app.editor.RevertConfirmListener;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.platform.CoreApp;
import app.popup.PopupHelper;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. It must match the target's type, or the cast in that
     * branch throws ClassCastException.
     */
    public final int actionId;
    /**
     * Held as Object and cast per branch: a PlayerControlView, PopupLimitDialogFragment,
     * EditPhotoActivity or HomeActivity, depending on actionId.
     */
    public final Object target;

    /**
     * Argument order is target first, then id.
     */
    public ActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ((PlayerControlView) this.target).onFullScreenButtonClicked(view);
                return;
            case 1: {
                PopupLimitDialogFragment dialog = (PopupLimitDialogFragment) this.target;
                Bundle bundle = new Bundle();
                // Double-checked locking: the unlocked check skips the lock once the instance
                // exists, and the second check inside the lock keeps two threads from both
                // creating it. The same block is repeated in every branch that logs.
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            CoreApp app = CoreApp.getInstance();
                            app.ensureActive();
                            // The application context is used so the analytics instance does not
                            // hold on to the clicked screen.
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                analytics.logEvent("POPUP_LIMIT_DOWNLOAD_CLICK_WATCH_ADS", bundle);
                // The click is logged before dismiss() runs, and onWatchAds runs after it. A null
                // onWatchAds is skipped.
                dialog.dismiss();
                Function0<Unit> onWatchAds = dialog.onWatchAds;
                if (onWatchAds != null) {
                    onWatchAds.invoke();
                }
                return;
            }
            case 2: {
                EditPhotoActivity activity = (EditPhotoActivity) this.target;
                // A null session id is sent as an empty string, so the event always carries a
                // session_id key.
                String sessionId = activity.getSessionId();
                new Bundle();
                Bundle bundle = new Bundle();
                String fallback = "";
                bundle.putString("session_id", sessionId == null ? "" : sessionId);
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
                analytics.logEvent("EDITOR_CLICK_REVERT", bundle);
                // The revert popup and its launch event appear only when the view model reports
                // changes. With no changes the click is only logged.
                if (activity.getViewModel().hasChanges()) {
                    String launchSessionId = activity.getSessionId();
                    new Bundle();
                    Bundle launchBundle = new Bundle();
                    launchBundle.putString("session_id", launchSessionId != null ? launchSessionId : fallback);
                    if (AnalyticsHolder.instance == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.instance == null) {
                                CoreApp app = CoreApp.getInstance();
                                app.ensureActive();
                                AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.applicationContext);
                            }
                        }
                    }
                    FirebaseAnalytics launchAnalytics = AnalyticsHolder.instance;
                    launchAnalytics.logEvent("POPUP_REVERT_LAUNCH", launchBundle);
                    String title = activity.getString(R.string.popup_revert_title);
                    String body = activity.getString(R.string.popup_revert_body);
                    String button = activity.getString(R.string.popup_revert_button);
                    // Both the confirm and cancel listeners are built on the same activity, so the
                    // popup's outcome is handled there.
                    PopupHelper.showConfirmPopup$default(activity, title, body, null, button,
                            new RevertConfirmListener(activity), new RevertCancelListener(activity), 4, null);
                }
                return;
            }
            default: {
                HomeActivity activity = (HomeActivity) this.target;
                // The tab is switched before the event is logged, so a failure while logging does
                // not stop the switch.
                activity.selectTab(2);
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
                analytics.logEvent("HOMEPAGE_CLICK_TRY_NOW", bundle);
                return;
            }
        }
    }
}
