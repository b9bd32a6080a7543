/*
 * Receives the mask from the editor's marking step. A null mask hides the loading indicator and
 * shows a toast. Otherwise removeObjects gets the mask together with the scanned objects as JSON.
 */
package editor;

import android.graphics.Bitmap;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

/** Gets the mask of the marked areas and starts their removal; with none marked, undoes the loading. */
public final class RemoveObjectsCallback implements Function1<Bitmap, Unit> {
    private final EditPhotoActivity activity;

    public RemoveObjectsCallback(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Bitmap mask) {
        if (mask == null) {
            activity.hideLoading();
            Toast.makeText(activity, R.string.editor_nothing_marked, Toast.LENGTH_SHORT).show();
        } else {
            activity.getViewModel().removeObjects(mask, activity.getClickRemoveViewModel().scannedObjectsJson());
        }
        // Function1 must return a value, and Unit.INSTANCE is Kotlin's Unit as Java sees it.
        return Unit.INSTANCE;
    }
}
