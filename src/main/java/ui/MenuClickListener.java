/*
 * On tap, hands the target, which must be a HomeActivity, and the key "enhance_image" to
 * HomeActivity.openService.
 */
package ui;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/** The enhance button of the home screen (kind 2): opens the enhance tool. */
public final class MenuClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public MenuClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Another target type throws ClassCastException at tap time, not at construction.
        HomeActivity.openService((HomeActivity) target, "enhance_image");
    }
}
