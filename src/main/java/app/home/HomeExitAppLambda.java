/*
 * Leaves the home screen: starts ExitAppActivity, tells the view model through onExitApp(), then
 * finishes the home activity. The new activity is started before finish(), while the home activity
 * is still live as its context.
 */
package app.home;

import android.content.Intent;

import kotlin.Unit;

import ixvelio.app.remove.screen.home.ExitAppActivity;
import ixvelio.app.remove.screen.home.HomeActivity;

public final class HomeExitAppLambda extends wg.j_2 implements vg.a_2 {
    public final HomeActivity activity;

    public HomeExitAppLambda(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override // vg.a_2
    public final Object d() {
        this.activity.startActivity(new Intent(this.activity, ExitAppActivity.class));
        this.activity.getViewModel().onExitApp();
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
