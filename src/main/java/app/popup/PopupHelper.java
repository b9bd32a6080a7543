package app.popup;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.remove.click.ConfirmDialogFragment;
import ixvelio.app.remove.R;

/** Shows the app's confirm popup. */
public final class PopupHelper {
    private PopupHelper() {
    }

    /** Kotlin default-argument form: bit 4 of {@code mask} gives the cancel text its default. */
    public static void showConfirmPopup$default(FragmentActivity activity, String title, String body, String cancelText,
                                                String confirmText, Function0<Unit> onConfirm, Function0<Unit> onCancel,
                                                int mask, Object marker) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.title = title;
        dialog.content = body;
        dialog.cancelText = (mask & 4) != 0 ? activity.getString(R.string.popup_cancel) : cancelText;
        dialog.confirmText = confirmText;
        dialog.onConfirm = onConfirm;
        dialog.onCancel = onCancel;
        dialog.show(activity.getSupportFragmentManager(), "ConfirmDialogFragment");
    }
}
