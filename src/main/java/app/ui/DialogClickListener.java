/*
 * Handles three click actions chosen by an integer id: moving within the player settings menu,
 * submitting a rating dialog, and opening the premium plan screen from the home banner. The rating
 * branch splits on the dialog's stored rating: 5 logs a like and opens the store listing, any
 * other positive rating logs a dislike and starts a support email, and 0 or less shows a toast and
 * leaves the dialog open. Both rated paths mark the rating as submitted in shared preferences,
 * call the dialog's optional onRated callback and dismiss the dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.ui.PlayerControlView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.analytics.AnalyticsHolder;
import mail.EmailHelper;
import app.dialogs.RateAppDialog;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.platform.CoreApp;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                PlayerControlView.SettingViewHolder holder = (PlayerControlView.SettingViewHolder) this.target;
                PlayerControlView controlView = holder.controlView;
                // The row position decides which list opens next. Positions 0 and 1 line up with
                // the settings rows whose adapters are passed below.
                int position = holder.getAdapterPosition();
                // Position 0 shows the speed list, position 1 the audio track list, and any other
                // position dismisses the settings window.
                if (position == 0) {
                    controlView.displaySettingsWindow(controlView.playbackSpeedAdapter);
                } else if (position == 1) {
                    controlView.displaySettingsWindow(controlView.audioTrackSelectionAdapter);
                } else {
                    controlView.settingsWindow.dismiss();
                }
                return;
            }
            case 1: {
                RateAppDialog dialog = (RateAppDialog) this.target;
                int rating = dialog.rating;
                // Only an exact 5 counts as a like. A rating of 6 or more would take the dislike
                // path.
                if (rating == 5) {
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
                    analytics.logEvent("POPUP_RATE_APP_CLICK_LIKE", bundle);
                    // If no app handles the market scheme, startActivity throws
                    // ActivityNotFoundException and the web listing is opened instead. That second
                    // launch has no fallback.
                    try {
                        dialog.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=ixvelio.app.remove")));
                    } catch (ActivityNotFoundException e) {
                        dialog.startActivity(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=ixvelio.app.remove")));
                    }
                    Context context = IxveLioApplication.instance;
                    // Mode 0 is Context.MODE_PRIVATE, and apply() writes in the background. The
                    // flag is stored after the store is opened but before onRated runs.
                    context.getSharedPreferences("snap_edit", 0).edit().putBoolean("submitted_rating", true).apply();
                    Function0<Unit> onRated = dialog.onRated;
                    if (onRated != null) {
                        onRated.invoke();
                    }
                    dialog.dismiss();
                } else if (rating > 0) {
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
                    analytics.logEvent("POPUP_RATE_APP_CLICK_DISLIKE", bundle);
                    // On this path onRated runs before the submitted flag is written, the reverse
                    // of the like path.
                    Function0<Unit> onRated = dialog.onRated;
                    if (onRated != null) {
                        onRated.invoke();
                    }
                    Context context = IxveLioApplication.instance;
                    context.getSharedPreferences("snap_edit", 0).edit().putBoolean("submitted_rating", true).apply();
                    // requireContext throws IllegalStateException if the dialog is no longer
                    // attached, so this must run while the dialog is shown.
                    Context dialogContext = dialog.requireContext();
                    // The subject comes from a string resource filled with one format argument.
                    String subject = dialog.getString(R.string.rating_email_subject, "3.4.2");
                    EmailHelper.sendEmail(dialogContext, "support@vendor.example", subject);
                    dialog.dismiss();
                } else {
                    // Duration 1 is Toast.LENGTH_LONG. The dialog is not dismissed, so the user
                    // can still pick a rating.
                    Toast.makeText(dialog.requireActivity(), R.string.popup_rating_toast_no_rating, 1).show();
                }
                return;
            }
            default: {
                Activity activity = (HomeActivity) this.target;
                Intent intent = new Intent(activity, PremiumPlanActivity.class);
                // The source extra marks this entry point as home_banner. The pro icon path in
                // MultiActionClickListener sends home_pro_icon instead.
                intent.putExtra("source", "home_banner");
                activity.startActivity(intent);
                return;
            }
        }
    }
}
