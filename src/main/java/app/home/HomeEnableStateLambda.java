/*
 * Sets the home view model's state to Enabled and then calls applyState() on it, fetching the view
 * model from the activity for each of the two calls.
 */
package app.home;

import kotlin.Unit;

import ixvelio.app.remove.screen.home.HomeActivity;

public final class HomeEnableStateLambda extends wg.j_2 implements vg.a_2 {
    public final HomeActivity activity;

    public HomeEnableStateLambda(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override // vg.a_2
    public final Object d() {
        this.activity.getViewModel().updateState(HomeViewModel.State.Enabled.INSTANCE);
        this.activity.getViewModel().applyState();
        return Unit.INSTANCE;
    }
}
