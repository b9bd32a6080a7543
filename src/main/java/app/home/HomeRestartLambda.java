/*
 * Calls HomeActivity.exitApp with the held activity and returns Unit, doing exactly what
 * HomeOpenScreenLambda does.
 */
package app.home;

import kotlin.Unit;

import ixvelio.app.remove.screen.home.HomeActivity;

public final class HomeRestartLambda extends wg.j_2 implements vg.a_2 {
    public final HomeActivity activity;

    public HomeRestartLambda(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override // vg.a_2
    public final Object d() {
        HomeActivity.exitApp(this.activity);
        return Unit.INSTANCE;
    }
}
