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

import ixvelio.app.remove.R;

/**
 * A home promotion pop-up (title and text from its arguments): "try now" closes it and runs
 * onConfirm; "later" or back closes it and runs onCancel.
 */
public class HomePopUpDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_BODY = "body";

    public Function0 onConfirm;
    public Function0 onCancel;

    public static HomePopUpDialog newInstance(int titleRes, int bodyRes) {
        HomePopUpDialog dialog = new HomePopUpDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleRes);
        args.putInt(ARG_BODY, bodyRes);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_message, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tvDialogTitle)).setText(args.getInt(ARG_TITLE));
        ((TextView) view.findViewById(R.id.tvDialogBody)).setText(args.getInt(ARG_BODY));
        Button confirm = view.findViewById(R.id.btnDialogConfirm);
        confirm.setText(R.string.popup_home_try_now);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
        });
        Button cancel = view.findViewById(R.id.btnDialogCancel);
        cancel.setText(R.string.popup_home_later);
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
        if (onCancel != null) {
            onCancel.invoke();
        }
    }
}
