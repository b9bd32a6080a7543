/*
 * Routes a view click to one of five actions, chosen by kind on target: kind 0 puts the edit tools
 * into mode 1, kind 1 handles the download-limit popup's close button, kind 2 performs undo in the
 * photo editor, kind 3 logs the home restyle button and requests tool 3's permission, and every
 * other kind restores purchases on the premium screen. Analytics calls share a lazily created
 * FirebaseAnalytics kept in AnalyticsHolder. Undo tries drawing-layer strokes first and only falls
 * back to the view model's undo history when no stroke can be undone, the reverse of the redo
 * order in ActionClickListener.
 */
package app.remove.ui;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;


import databinding.EditPhotoBinding;

import coroutines.CoroutineLauncher;
import dispatchers.AppDispatchers;

import editor.EditPhotoViewModel;
import editor.UndoSuspend;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import lifecycle.ViewModelScopes;

import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import viewbinding.DrawingLayerBinding;

import app.premium.billing.PremiumPlanViewModel;
import app.premium.billing.QueryPurchasedSuspend;
import app.remove.click.PopupLimitDialogFragment;

/**
 * Shared click listener; {@code kind} selects which screen action the click performs on {@code target}.
 */
public final class PopupClickListener implements View.OnClickListener {

    /**
     * Cast to the type the kind expects; a mismatch throws ClassCastException.
     */
    public final Object target;
    /**
     * Any value outside 0 to 3 takes the default restore-purchase branch.
     */
    public final int kind;

    public PopupClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> {
                EditToolsView editToolsView = (EditToolsView) target;
                Intrinsics.checkNotNullParameter( editToolsView, "this$0");
                // Mode 1 with false pairs with ActionClickListener's mode 2 with true for the
                // other tool.
                editToolsView.toolMode = 1;
                editToolsView.updateToolViews();
                Function1<Boolean, Unit> function1 = editToolsView.onToolChanged;
                if (function1 != null) {
                    function1.invoke(false);
                }
            }
            case 1 -> {
                PopupLimitDialogFragment limitDialogFragment = (PopupLimitDialogFragment) target;
                Intrinsics.checkNotNullParameter(limitDialogFragment, "this$0");
                FirebaseAnalytics firebaseAnalytics;
                Bundle bundle = new Bundle();
                // Double-checked locking on AnalyticsHolder.lock builds FirebaseAnalytics only
                // once.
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
                firebaseAnalytics.logEvent("POPUP_LIMIT_DOWNLOAD_CLICK_CLOSE", bundle);
                // Close only dismisses; unlike the subscribe button, no callback follows.
                limitDialogFragment.dismiss();
            }
            case 2 -> {
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) target;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                EditPhotoBinding binding = editPhotoActivity.binding;
                if (binding != null) {
                    // Strokes on the drawing layer are undone before any model-level history.
                    if (!binding.editorView.hasUndoablePaths()) {
                        // When canUndo is false, the click is neither logged nor acted on.
                        if (editPhotoActivity.getViewModel().canUndo()) {
                            EditPhotoViewModel viewModel = editPhotoActivity.getViewModel();
                            String sessionId = viewModel.sessionId;
                            String imageId = viewModel.imageId;
                            Bundle bundle = new Bundle();

                            Bundle params = new Bundle();
                            // Null ids are logged as empty strings so the event always carries
                            // both keys.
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
                            firebaseAnalytics.logEvent("EDITOR_CLICK_UNDO", params);

                            // Logging happens even if undoHistory turns out empty here; only a
                            // non-empty history starts the coroutine.
                            if (viewModel.undoHistory.isEmpty() ) {return;}

                            // The undo runs as an UndoSuspend coroutine in the view model's scope
                            // on the background dispatcher, so the click returns before undo
                            // finishes.
                            CoroutineLauncher.launch(ViewModelScopes.scopeOf(viewModel), AppDispatchers.background, 0,
                                    new UndoSuspend(viewModel, null), 2, null);

                        }
                        // Returns whether or not undo ran, so the model-level path never falls
                        // through to the stroke code.
                        return;
                    }
                    EditPhotoBinding binding2 = editPhotoActivity.binding;
                    if (binding2 != null) {
                        DrawingLayerBinding drawingLayerLayout = binding2.editorView.binding;
                        if (drawingLayerLayout != null) {
                            SnapDrawingView drawingView = (SnapDrawingView) drawingLayerLayout.drawingView;
                            // The guard leaves nothing to pop from an empty stack.
                            if (drawingView.paths.isEmpty()) {
                                return;
                            }
                            // Moves the newest stroke onto undonePaths so redo can restore it,
                            // then redraws and notifies onPathsChanged. Example: paths [a, b]
                            // becomes [a] with undonePaths [b].
                            drawingView.undonePaths.add(drawingView.paths.pop());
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
            case 3 -> {
                HomeActivity activity = (HomeActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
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
                firebaseAnalytics.logEvent("HOMEPAGE_CLICK_BUTTON_RESTYLE", bundle);
                // Logs before the permission request, so the event is recorded even if the request
                // goes no further.
                activity.requestPermissionForTool(3);
            }
            default -> {
                PremiumPlanActivity thiz = (PremiumPlanActivity) target;
                Intrinsics.checkNotNullParameter(thiz, "this$0");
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
                // The restore click is logged before the purchase query starts.
                firebaseAnalytics.logEvent("PREMIUM_PLAN_CLICK_RESTORE_PURCHASE", bundle);

                PremiumPlanViewModel viewModel = thiz.getViewModel();
                Objects.requireNonNull(viewModel);

                // QueryPurchasedSuspend runs in the premium view model's scope; a null dispatcher
                // is passed here, unlike the undo launch.
                CoroutineLauncher.launch(ViewModelScopes.scopeOf(viewModel), null, 0,
                        new QueryPurchasedSuspend(viewModel, null), 3, null);
            }
        }
    }
}
