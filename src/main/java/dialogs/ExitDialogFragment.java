/*
 * Reuses the home message layout as an exit prompt. The onCreateView method sets the exit title,
 * hides the body and relabels both buttons. The caller sets onConfirm before showing the dialog.
 * Confirm closes the dialog and then runs the callback, while cancel only closes it.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * Asks whether to leave the app: exit closes the dialog and runs onConfirm; stay only closes it.
 */
public class ExitDialogFragment extends DialogFragment {

    /**
     * May be null; confirm then only dismisses the dialog.
     */
    public Function0 onConfirm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_message, container, false);
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText(R.string.popup_exit_title);
        // Set to GONE rather than INVISIBLE, so the body takes no space and the buttons move up
        // under the title.
        view.findViewById(R.id.tvDialogBody).setVisibility(View.GONE);
        Button confirm = view.findViewById(R.id.btnDialogConfirm);
        confirm.setText(R.string.popup_exit_confirm);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
        });
        Button cancel = view.findViewById(R.id.btnDialogCancel);
        cancel.setText(R.string.popup_exit_cancel);
        cancel.setOnClickListener(v -> dismiss());
        return view;
    }
}
