/*
 * A bottom sheet with three choices; save and discard each dismiss the sheet and then call the
 * callback the host set.
 */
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

/** Asked when the user leaves the editor with changes: save and exit, discard, or stay. */
public final class ActionBottomSheet extends BottomSheetDialogFragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Both callbacks are invoked with no null check, so the host must set them before the user can
     * tap.
     */
    public Function0<Unit> onSave;
    public Function0<Unit> onDiscard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_action, container, false);
        view.findViewById(R.id.tvClose).setOnClickListener(new TutorialActionClickListener(this, 1));
        view.findViewById(R.id.vSaveExit).setOnClickListener(v -> {
            // Dismissed before the callback runs, so the callback finds the sheet already closing.
            dismiss();
            onSave.invoke();
        });
        view.findViewById(R.id.vDiscard).setOnClickListener(v -> {
            dismiss();
            onDiscard.invoke();
        });
        return view;
    }
}
