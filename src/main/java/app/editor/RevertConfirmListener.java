/*
 * Callback with no arguments. When invoked, it fetches the activity's view model at that moment,
 * calls revert on it, and returns Unit.INSTANCE.
 */
package app.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

/** Confirm of the revert popup: back to the photo as picked. */
public final class RevertConfirmListener implements Function0<Unit> {
    private final EditPhotoActivity activity;

    public RevertConfirmListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.getViewModel().revert();
        return Unit.INSTANCE;
    }
}
