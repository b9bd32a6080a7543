/*
 * Handles the anime onboarding action on the home screen. It launches the view model's
 * PopupActionJob in the view model scope, requests permission for tool 4, and then adds one to a
 * counter stored in the "snap_edit" shared preferences.
 */
package app.home;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import hb.b1_2;

import kotlin.Unit;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.home.HomeActivity;

public final class HomeAnimeOnboardLambda extends wg.j_2 implements vg.a_2 {
    public final HomeActivity activity;

    public HomeAnimeOnboardLambda(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override // vg.a_2
    public final Object d() {
        HomeViewModel viewModel = this.activity.getViewModel();
        b1_2.k(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, 0, new HomeViewModel.PopupActionJob(viewModel, null), 3, null);
        this.activity.requestPermissionForTool(4);
        Context context = IxveLioApplication.instance;
        // Both the read and the write of the counter need IxveLioApplication.instance; if it is
        // null at either point, an uninitialized-property exception is thrown instead of
        // returning.
        if (context != null) {
            // Count how many times the anime onboarding popup was used
            long count = context.getSharedPreferences("snap_edit", 0).getLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", 0) + 1;
            Context context2 = IxveLioApplication.instance;
            if (context2 != null) {
                // apply() writes in the background, and a missing key reads as 0, so the first use
                // stores 1.
                context2.getSharedPreferences("snap_edit", 0).edit().putLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", count).apply();
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("instance");
        throw null;
    }
}
