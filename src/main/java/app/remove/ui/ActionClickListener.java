/*
 * Routes a view click to one of several screen actions, chosen by the integer kind fixed at
 * construction and applied to target. Kind 0 puts the edit tools into mode 2, kind 1 handles the
 * download-limit popup's subscribe button, kind 2 navigates back on the effect picker, kind 3
 * performs redo in the photo editor, kind 4 asks the home screen for tool 4's permission, and
 * every other kind opens the stored subscription-management link. Analytics events share one
 * lazily created FirebaseAnalytics kept in AnalyticsHolder. Redo first consumes the view model's
 * redo history and only falls back to the drawing layer's undone strokes when that history is
 * empty.
 */
package app.remove.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;

import coroutines.CoroutineLauncher;
import dispatchers.AppDispatchers;

import databinding.EditPhotoBinding;


import editor.EditPhotoViewModel;
import editor.RedoSuspend;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import lifecycle.ViewModelScopes;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import viewbinding.DrawingLayerBinding;

import app.remove.click.PopupLimitDialogFragment;

/**
 * Shared click listener; {@code kind} selects which screen action the click performs on {@code target}.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Object acted on; its runtime type must match what kind expects, or the cast in onClick
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Selects the branch in onClick; any value outside 0 to 4 takes the default branch, so target
     * must then be a PremiumPlanActivity.
     */
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                // Sets mode 2 before refreshing the tool views, so updateToolViews sees the new
                // mode; the listener then receives true.
                EditToolsView editToolsView = (EditToolsView) target;
                Intrinsics.checkNotNullParameter( editToolsView, "this$0");
                editToolsView.toolMode = 2;
                editToolsView.updateToolViews();
                Function1<Boolean, Unit> function1 = editToolsView.onToolChanged;
                if (function1 != null) {
                    function1.invoke(true);
                }
            }
            case 1 -> {
                PopupLimitDialogFragment limitDialogFragment = (PopupLimitDialogFragment) target;
                Intrinsics.checkNotNullParameter(limitDialogFragment, "this$0");
                FirebaseAnalytics firebaseAnalytics;
                Bundle bundle = new Bundle();
                // Double-checked locking on AnalyticsHolder.lock: the first click creates
                // FirebaseAnalytics from the default FirebaseApp's application context, and later
                // clicks reuse it without locking.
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
                firebaseAnalytics.logEvent("POPUP_LIMIT_DOWNLOAD_CLICK_SUBSCRIBE", bundle);
                // Dismisses first and then runs onSubscribeClick, so the callback runs with the
                // popup already dismissed; a null callback just skips it.
                limitDialogFragment.dismiss();
                Function0<Unit> callback = limitDialogFragment.onSubscribeClick;
                if (callback != null) {
                    callback.invoke();
                }
            }
            case 2 -> {
                EffectSelectionActivity effectSelectionActivity = (EffectSelectionActivity) target;
                Intrinsics.checkNotNullParameter(effectSelectionActivity, "this$0");
                effectSelectionActivity.onBackPressed();
            }
            case 3 -> {
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) target;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                // Redo order: model-level history wins over drawing strokes, so pending stroke
                // redo is only reached once redoHistory is empty.
                if (!editPhotoActivity.getViewModel().redoHistory.isEmpty()) {
                    EditPhotoViewModel viewModel = editPhotoActivity.getViewModel();
                    String sessionId = viewModel.sessionId;
                    String imageId = viewModel.imageId;
                    Bundle bundle = new Bundle();

                    Bundle params = new Bundle();
                    // Null ids are logged as empty strings so both keys are always present in the
                    // event.
                    params.putString("session_id", sessionId == null ? "" : sessionId);
                    params.putString("image_id", imageId == null ? "" : imageId);
                    FirebaseAnalytics firebaseAnalytics;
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
                    firebaseAnalytics.logEvent("EDITOR_CLICK_REDO", params);

                    // Repeats the emptiness check after logging; only a non-empty history reaches
                    // the coroutine.
                    if (viewModel.redoHistory.isEmpty() ) {return;}

                    // The redo work runs as a RedoSuspend coroutine in the view model's scope on
                    // the background dispatcher, so the click returns before redo finishes.
                    CoroutineLauncher.launch(ViewModelScopes.scopeOf(viewModel), AppDispatchers.background, 0,
                            new RedoSuspend(viewModel, null), 2, null);
                } else {
                    // A null binding throws UninitializedPropertyAccessException, so this path
                    // requires the activity's view binding to be set.
                    EditPhotoBinding binding = editPhotoActivity.binding;
                    if (binding != null) {
                        // Returns without logging when neither history nor strokes can be redone.
                        if (!binding.editorView.hasRedoablePaths()) {
                            return;
                        }
                        EditPhotoBinding binding2 = editPhotoActivity.binding;
                        if (binding2 != null) {
                            DrawingLayerBinding drawingLayerLayout = binding2.editorView.binding;
                            if (drawingLayerLayout != null) {
                                SnapDrawingView drawingView = (SnapDrawingView) drawingLayerLayout.drawingView;
                                if (drawingView.undonePaths.isEmpty()) {
                                    return;
                                }
                                // Moves the most recently undone stroke back onto paths, mirroring
                                // the undo in PopupClickListener, then redraws and notifies
                                // onPathsChanged. Example: paths [a] with undonePaths [b] becomes
                                // paths [a, b] with undonePaths empty.
                                drawingView.paths.add(drawingView.undonePaths.pop());
                                drawingView.invalidate();
                                Function0<Unit> onChanged = drawingView.onPathsChanged;
                                if (onChanged != null) {
                                    onChanged.invoke();
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            }
            case 4 -> {
                HomeActivity activity = (HomeActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Unlike the restyle button in PopupClickListener, this kind logs no event before
                // requesting permission.
                activity.requestPermissionForTool(4);
            }
            default -> {
                PremiumPlanActivity thiz = (PremiumPlanActivity) target;
                Intrinsics.checkNotNullParameter(thiz, "this$0");
                // Needs the application instance for SharedPreferences; if it is null,
                // UninitializedPropertyAccessException is thrown and nothing opens.
                Context context = IxveLioApplication.instance;
                if (context != null) {
                    String url = "";
                    // Reads the link from the private "snap_edit" preferences; mode 0 is
                    // Context.MODE_PRIVATE.
                    String url2 = context.getSharedPreferences("snap_edit",
                            0).getString("SUBSCRIPTION_MANAGEMENT_URL", null);

                    // Falls back to the empty string when the key was never stored.
                    if (url2 != null) {
                        url = url2;
                    }

                    Uri uri = Uri.parse(url);
                    // Opens the link with an ACTION_VIEW intent, so whichever app handles the URI
                    // shows it.
                    thiz.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
            }
        }
    }
}
