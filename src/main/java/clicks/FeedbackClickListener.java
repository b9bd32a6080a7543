package clicks;

import android.view.View;

import ixvelio.app.remove.screen.setting.SettingActivity;

/**
 * Back button of the settings toolbar (kind 4): behaves like the system back, which logs
 * SETTING_CLICK_BACK and closes the screen.
 */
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
