package app.editor;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

/**
 * Confirm of the editor's revert popup: the photo goes back to the one picked.
 */
public final class RevertConfirmListener implements Function0<Unit> {
    private final EditPhotoActivity activity;

    public RevertConfirmListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        String sessionId = activity.getSessionId();
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId == null ? "" : sessionId);
        FirebaseAnalytics.getInstance(activity).logEvent("POPUP_REVERT_CLICK_CONFIRM", bundle);
        activity.getViewModel().revert();
        return Unit.INSTANCE;
    }
}
