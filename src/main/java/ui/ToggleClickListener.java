/*
 * On tap, hands the target, which must be a HomeActivity, and the key "remove_object" to
 * HomeActivity.openService.
 */
package ui;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/** The remove-object button of the home screen (kind 3): opens the remove tool. */
public final class ToggleClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ToggleClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Another target type throws ClassCastException at tap time, not at construction.
        HomeActivity.openService((HomeActivity) target, "remove_object");
    }
}
