/*
 * Serves two click interfaces: a view click starts SettingActivity from target, and an Epoxy model
 * click hands the model's service to target's selectService. The target must be a HomeActivity or
 * a ServiceDialogFragment to match.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.airbnb.epoxy.OnModelClickListener;

import app.remove.click.ServiceDialogFragment;
import app.remove.epoxy.ServiceEpoxyModel_;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

/**
 * Kind 1: a tool tapped in the service dialog selects it. Kind 2: the menu button of the home
 * screen opens the settings screen.
 */
public final class ServiceClickListener implements View.OnClickListener, OnModelClickListener<ServiceEpoxyModel_, View> {
    /**
     * Cast on each click, so a wrong type fails with ClassCastException only when tapped.
     */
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

    @Override
    public void onClick(ServiceEpoxyModel_ model, View parentView, View clickedView, int position) {
        ((ServiceDialogFragment) target).selectService(model.service);
    }
}
