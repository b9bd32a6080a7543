/*
 * Resets the rotation of the home screen's add-photo floating action button, which is read from
 * the activity's binding.
 */
package app.home;

import databinding.HomeBinding;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import ixvelio.app.remove.customview.RotationFloatingActionButton;
import ixvelio.app.remove.screen.home.HomeActivity;

public final class HomeHideFabLambda extends wg.j_2 implements vg.a_2 {
    public final HomeActivity activity;

    public HomeHideFabLambda(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override // vg.a_2
    public final Object d() {
        HomeBinding homeBinding = this.activity.binding;
        // If the activity's binding is null, an uninitialized-property exception named "binding"
        // is thrown; a null button inside a present binding is simply skipped.
        if (homeBinding != null) {
            RotationFloatingActionButton rotationFloatingActionButton = homeBinding.vAddPhoto;
            if (rotationFloatingActionButton != null) {
                rotationFloatingActionButton.resetRotation();
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
