/*
 * Routes a view click to one of four actions, chosen by kind on target: kind 0 toggles the
 * rotating action button, kind 1 handles the permission popup's go-to-settings button, kind 2
 * dismisses the anime-style tutorial, and every other kind starts object removal in the photo
 * editor. The analytics branches share one lazily created FirebaseAnalytics in AnalyticsHolder,
 * and the removal branch shows a loading popup before handing an editor callback to the editor
 * view.
 */
package app.remove.ui;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;

import databinding.EditPhotoBinding;

import editor.RemoveObjectsCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLog;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.RotationFloatingActionButton;
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import app.remove.click.PermissionDialogFragment;

/**
 * Shared click listener; {@code kind} selects which screen action the click performs on {@code target}.
 */
public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Must have the type the chosen kind casts to, or onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * Values other than 0, 1 and 2 all take the default removal branch.
     */
    public final int kind;

    public ButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                RotationFloatingActionButton thiz = (RotationFloatingActionButton) target;
                Intrinsics.checkNotNullParameter( thiz, "this$0");
                // Clicks are ignored while the button is animating, so the state cannot flip again
                // before the rotation ends.
                if (!thiz.isAnimating) {
                    // Toggles between states 1 and 2 with opposite rotations: state 1 becomes 2
                    // and turns +45 degrees, and the next click returns to 1 and turns −45; any
                    // state other than 1 goes to 1 with −45.
                    if (thiz.state == 1) {
                        thiz.state = 2;
                        thiz.rotateBy(45);
                    } else {
                        thiz.state = 1;
                        thiz.rotateBy(-45);
                    }
                    // The inner listener runs after the state flips, so it sees the new state; it
                    // receives the button itself as the clicked view.
                    View.OnClickListener onClickListener = thiz.clickListener;
                    if (onClickListener != null) {
                        onClickListener.onClick(thiz);
                    }
                }
            }
            case 1 -> {
                PermissionDialogFragment dialogFragment = (PermissionDialogFragment) target;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                FirebaseAnalytics firebaseAnalytics;
                Bundle bundle = new Bundle();
                // Double-checked locking on AnalyticsHolder.lock creates FirebaseAnalytics once
                // from the default FirebaseApp; later clicks reuse the stored instance.
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            app.getName();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                firebaseAnalytics = AnalyticsHolder.instance;
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent("POPUP_PERMISSION_CLICK_GO_SETTING", bundle);
                // The popup is dismissed before onGoSettingClick runs; a null callback is skipped.
                dialogFragment.dismiss();
                Function0<Unit> callback = dialogFragment.onGoSettingClick;
                if (callback != null) {
                    callback.invoke();
                }
            }
            case 2 -> {
                EffectSelectionActivity effectSelectionActivity = (EffectSelectionActivity) target;
                Intrinsics.checkNotNullParameter(effectSelectionActivity, "this$0");
                var effectSelectListViewModel = effectSelectionActivity.getViewModel();
                // Hides the tutorial before logging, so the tutorial is still dismissed even if
                // analytics setup fails.
                effectSelectListViewModel.hideTutorial();
                FirebaseAnalytics firebaseAnalytics;
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            app.getName();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                firebaseAnalytics = AnalyticsHolder.instance;
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent("TUTORIAL_VIEW_ANIME_STYLE_PICKER_CLICK_DISMISS",
                        bundle);
            }
            default -> {
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) target;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                String tag = editPhotoActivity.logTag;
                Intrinsics.checkNotNullParameter(tag, "tag");
                AppLog.Printer printer = AppLog.printer;
                printer.tag(tag);
                // The log line is tagged with the activity's logTag; a null tag fails the not-null
                // check.
                printer.log("vRemove click");
                String string = editPhotoActivity.getString(R.string.popup_loading_remove_objects);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.popup_loading_remove_objects)");
                // The loading popup is shown before removal starts, which lets
                // RemoveObjectsCallback, holding the activity, respond when removal completes.
                editPhotoActivity.showLoading(string);
                EditPhotoBinding binding = editPhotoActivity.binding;
                // A missing binding throws UninitializedPropertyAccessException after the loading
                // popup is already visible.
                if (binding != null) {
                    binding.editorView.removeObjects(new RemoveObjectsCallback(editPhotoActivity));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }
}
