/*
 * Builds a two-button message dialog on a shared layout and reports the user's choice through two
 * optional Kotlin callbacks that the host assigns before showing it. The confirm button is wired
 * to a ButtonClickListener built with this fragment and 1. The cancel button, a back press and an
 * outside tap all end in runCancel, so onCancel is the one path for every way of declining.
 */
package app.remove.click;

import android.content.DialogInterface;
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

import app.remove.ui.ButtonClickListener;
import ixvelio.app.remove.R;

/**
 * Tells that the storage permission was refused for good: "go to settings" closes the dialog and
 * runs onGoSettingClick; cancel closes it and runs onCancel.
 */
public class PermissionDialogFragment extends DialogFragment {

    /**
     * Raw Function0 fields, null unless the host sets them; they are not in the arguments bundle,
     * so a fragment the system recreates starts with both null.
     */
    public Function0 onGoSettingClick;
    public Function0 onCancel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reuses a generic message layout and fills its title, body and button texts with the
        // permission strings.
        View view = inflater.inflate(R.layout.dialog_home_message, container, false);
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText(R.string.popup_permission_title);
        ((TextView) view.findViewById(R.id.tvDialogBody)).setText(R.string.popup_permission_body);
        Button confirm = view.findViewById(R.id.btnDialogConfirm);
        confirm.setText(R.string.popup_permission_go_setting);
        confirm.setOnClickListener(new ButtonClickListener(this, 1));
        Button cancel = view.findViewById(R.id.btnDialogCancel);
        cancel.setText(R.string.popup_permission_cancel);
        // dismiss() does not go through onCancel(DialogInterface), so this button calls runCancel
        // itself; without that the callback would be skipped for this button.
        cancel.setOnClickListener(v -> {
            dismiss();
            runCancel();
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        runCancel();
    }

    private void runCancel() {
        // The null check lets the dialog close normally when no callback was set.
        if (onCancel != null) {
            onCancel.invoke();
        }
    }
}
