package app.popup;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.remove.click.ConfirmDialogFragment;
import ixvelio.app.remove.R;

/**
 * Shows the app's confirm popup (ConfirmDialogFragment).
 */
public final class PopupHelper {
    private PopupHelper() {
    }

    public static void showConfirmPopup(FragmentActivity activity, String title, String body, String cancelText,
                                        String confirmText, Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.title = title;
        dialog.content = body;
        dialog.cancelText = cancelText;
        dialog.confirmText = confirmText;
        dialog.onConfirm = onConfirm;
        dialog.onCancel = onCancel;
        dialog.show(activity.getSupportFragmentManager(), "ConfirmDialogFragment");
    }

    /**
     * The default-argument form callers use: bit 4 of {@code mask} leaves the cancel text to its
     * default, "Cancel".
     */
    public static void showConfirmPopup$default(FragmentActivity activity, String title, String body, String cancelText,
                                                String confirmText, Function0<Unit> onConfirm, Function0<Unit> onCancel,
                                                int mask, Object marker) {
        if ((mask & 4) != 0) {
            cancelText = activity.getString(R.string.popup_cancel);
        }
        showConfirmPopup(activity, title, body, cancelText, confirmText, onConfirm, onCancel);
    }
}
