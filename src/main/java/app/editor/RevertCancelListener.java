/*
 * Callback with no arguments. It logs POPUP_REVERT_CLICK_CANCEL to Firebase Analytics with the
 * activity's session id, then returns Unit.INSTANCE, as a Kotlin () -> Unit must.
 */
package app.editor;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

/** Cancel of the revert popup: the photo stays; the choice is logged. */
public final class RevertCancelListener implements Function0<Unit> {
    private final EditPhotoActivity activity;

    public RevertCancelListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        Bundle bundle = new Bundle();
        // The session id is read when the callback runs, not when the listener is made.
        bundle.putString("session_id", activity.getSessionId());
        FirebaseAnalytics.getInstance(activity).logEvent("POPUP_REVERT_CLICK_CANCEL", bundle);
        return Unit.INSTANCE;
    }
}
