package app.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.remove.click.TutorialActionClickListener;
import ixvelio.app.remove.R;

/**
 * Sheet the editor shows when the user leaves with changes: save and exit, discard, or close the
 * sheet and stay.
 */
public final class ActionBottomSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_MODE = 0;

    public Function0<Unit> onSave;
    public Function0<Unit> onDiscard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_action, container, false);
        view.findViewById(R.id.tvClose).setOnClickListener(new TutorialActionClickListener(this, 1));
        view.findViewById(R.id.vSaveExit).setOnClickListener(v -> run(onSave));
        view.findViewById(R.id.vDiscard).setOnClickListener(v -> run(onDiscard));
        return view;
    }

    private void run(Function0<Unit> action) {
        dismiss();
        if (action != null) {
            action.invoke();
        }
    }
}
