/*
 * Launches the view model's PopupActionJob in its view model scope and then requests permission
 * for tool 2. HomeToolsListener passes the same argument after logging the enhance click.
 */
package app.home;

import hb.b1_2;

import kotlin.Unit;

import ixvelio.app.remove.screen.home.HomeActivity;

public final class HomeNavigateEnhanceLambda extends wg.j_2 implements vg.a_2 {
    public final HomeActivity activity;

    public HomeNavigateEnhanceLambda(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override // vg.a_2
    public final Object d() {
        HomeViewModel viewModel = this.activity.getViewModel();
        b1_2.k(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, 0, new HomeViewModel.PopupActionJob(viewModel, null), 3, null);
        this.activity.requestPermissionForTool(2);
        return Unit.INSTANCE;
    }
}
