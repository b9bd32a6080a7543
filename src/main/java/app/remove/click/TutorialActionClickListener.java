/*
 * Handles clicks in five ways depending on kind. Kind 0 sends a RatingDialogFragment to page 3,
 * and kind 1 dismisses an ActionBottomSheet. Kind 2 finishes whichever editor tutorial is showing.
 * If the auto-AI tutorial view is visible, it stores SHOWN_AI_TUTORIAL in the snap_edit
 * preferences, logs an event and calls onAutoAiTutorialDone; otherwise it logs a brush event and
 * hides the brush tutorial. Kind 3 counts quick taps on the home screen to open DeveloperActivity.
 * Any other kind logs a settings rate event and shows a RatingDialogFragment.
 */
package app.remove.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.bottomsheet.ActionBottomSheet;
import app.databinding.LayoutTutorialBinding;
import util.BoolUtils;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.developer.DeveloperActivity;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialActionClickListener implements View.OnClickListener {
    // Picks which of the shared click handlers below this instance runs
    public final int kind;
    /**
     * Cast in onClick to RatingDialogFragment, ActionBottomSheet, EditPhotoActivity, HomeActivity
     * or SettingActivity according to kind; a mismatched pair throws ClassCastException, and a
     * null owner fails the non-null check.
     */
    public final Object owner;

    public TutorialActionClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle;
        switch (this.kind) {
            case 0:
                RatingDialogFragment.Companion companion = RatingDialogFragment.Companion;
                Intrinsics.checkNotNullParameter((RatingDialogFragment) this.owner, "this$0");
                ((RatingDialogFragment) this.owner).goToPage(3);
                return;
            case 1:
                com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = (ActionBottomSheet) this.owner;
                int sheetMode = ActionBottomSheet.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                sheet.dismiss();
                return;
            case 2:
                Context context;
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.owner;
                int i = EditPhotoActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                LayoutTutorialBinding tutorialBinding = editPhotoActivity.tutorialBinding;
                // bool stays null when tutorialBinding or its autoAiTutorialView is null.
                // Otherwise it is true only for visibility 0 (View.VISIBLE), so INVISIBLE and GONE
                // both count as not showing.
                Boolean bool = null;
                if (tutorialBinding != null) {
                    View view2 = tutorialBinding.autoAiTutorialView;
                    if (view2 != null) {
                        boolean z;
                        if (view2.getVisibility() == 0) {
                            z = true;
                        } else {
                            z = false;
                        }
                        bool = Boolean.valueOf(z);
                    }
                }
                // Whenever the auto-AI view is not judged visible, control falls through to the
                // brush path below, so the same button closes either tutorial.
                if (BoolUtils.isTrue(bool)) {
                    context = IxveLioApplication.instance;
                    // The application instance must be set. If it is null, the click throws before
                    // saving the flag, logging or finishing the tutorial.
                    if (context != null) {
                        // Mode 0 is Context.MODE_PRIVATE. apply() updates the preferences in
                        // memory at once and writes them to disk in the background, so
                        // onAutoAiTutorialDone can run before the disk write finishes.
                        context.getSharedPreferences("snap_edit", 0).edit().putBoolean("SHOWN_AI_TUTORIAL", true).apply();
                        bundle = new Bundle();
                        // Double-checked under the lock on cd.a_2.b, so only the first caller to
                        // take the lock assigns the shared field; checkNotNull then throws if it
                        // is still null.
                        if (cd.a_2.a == null) {
                            synchronized (cd.a_2.b) {
                                if (cd.a_2.a == null) {
                                    wc.d_2 firebaseApp = wc.d_2.b();
                                    firebaseApp.a();
                                    cd.a_2.a = FirebaseAnalytics.getInstance(firebaseApp.a);
                                }
                            }
                        }
                        FirebaseAnalytics firebaseAnalytics = cd.a_2.a;
                        Intrinsics.checkNotNull(firebaseAnalytics);
                        firebaseAnalytics.logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_BUTTON", bundle);
                        editPhotoActivity.onAutoAiTutorialDone();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                bundle = new Bundle();
                if (cd.a_2.a == null) {
                    synchronized (cd.a_2.b) {
                        if (cd.a_2.a == null) {
                            wc.d_2 firebaseApp = wc.d_2.b();
                            firebaseApp.a();
                            cd.a_2.a = FirebaseAnalytics.getInstance(firebaseApp.a);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics2 = cd.a_2.a;
                Intrinsics.checkNotNull(firebaseAnalytics2);
                firebaseAnalytics2.logEvent("TUTORIAL_VIEW_BRUSH_CLICK_BUTTON", bundle);
                editPhotoActivity.hideBrushTutorial();
                return;
            case 3:
                HomeActivity homeActivity = (HomeActivity) this.owner;
                int i2 = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // Three taps less than 500 ms apart open the developer screen, staging flavour only
                if (Intrinsics.areEqual("PROD", "STAG")) {
                    // pendingCount and lastTimestamp are stored on HomeActivity, so the streak
                    // carries over between clicks. After a pause, taps at 0, 300 and 700 ms give
                    // counts 1, 2 and 3 and open the developer screen. A gap of 500 ms or more
                    // resets the count to 1. While the streak lasts, every further quick tap opens
                    // the screen again.
                    if (System.currentTimeMillis() - homeActivity.lastTimestamp < 500) {
                        homeActivity.pendingCount++;
                    } else {
                        homeActivity.pendingCount = 1;
                    }
                    homeActivity.lastTimestamp = System.currentTimeMillis();
                    if (homeActivity.pendingCount >= 3) {
                        homeActivity.startActivity(new Intent(homeActivity, DeveloperActivity.class));
                        return;
                    }
                    return;
                }
                return;
            default:
                androidx.fragment.app.FragmentActivity settingActivity = (SettingActivity) this.owner;
                int i3 = SettingActivity.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                bundle = new Bundle();
                if (cd.a_2.a == null) {
                    synchronized (cd.a_2.b) {
                        if (cd.a_2.a == null) {
                            wc.d_2 firebaseApp = wc.d_2.b();
                            firebaseApp.a();
                            cd.a_2.a = FirebaseAnalytics.getInstance(firebaseApp.a);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics3 = cd.a_2.a;
                Intrinsics.checkNotNull(firebaseAnalytics3);
                firebaseAnalytics3.logEvent("SETTING_CLICK_RATE", bundle);
                // The rate event is logged before the dialog is shown. The dialog from
                // newInstance(false) is added to the fragment manager under the tag
                // RatingDialogFragment.
                RatingDialogFragment.Companion.newInstance(false).show(settingActivity.getSupportFragmentManager(), "RatingDialogFragment");
                return;
        }
    }
}
