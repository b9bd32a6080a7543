/*
 * On tap, hands the target, which must be a HomeActivity, and the key "restyle" to
 * HomeActivity.openService.
 */
package ui;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/** The restyle banner of the home screen (kind 3): opens the restyle tool. */
public final class BannerClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BannerClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Another target type throws ClassCastException at tap time, not at construction.
        HomeActivity.openService((HomeActivity) target, "restyle");
    }
}
