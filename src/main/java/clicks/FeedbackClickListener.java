/*
 * Click listener that, whatever kind says, treats target as a SettingActivity and runs its back
 * handling; any other target throws ClassCastException on click.
 */
package clicks;

import android.view.View;

import ixvelio.app.remove.screen.setting.SettingActivity;

/** Settings' back button (kind 4): same as the system back. */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FeedbackClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((SettingActivity) target).onBackPressed();
    }
}
