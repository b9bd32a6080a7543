package ui;

import android.content.Intent;
import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

/** The menu button of the home screen (kind 2): opens the settings screen. */
public final class ServiceClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ServiceClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HomeActivity activity = (HomeActivity) target;
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }
}
