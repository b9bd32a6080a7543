/*
 * Handles the home bottom sheet's tool clicks and its close event. A click maps the tool's ordinal
 * 0 to 3 onto requestPermissionForTool(1 to 4). The first three tools log a Firebase Analytics
 * event before the request, while the fourth logs nothing. Closing resets the rotation of the
 * add-photo button in the activity's binding.
 */
package app.home;

import android.os.Bundle;

import databinding.HomeBinding;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.customview.RotationFloatingActionButton;
import ixvelio.app.remove.screen.home.HomeActivity;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

public final class HomeToolsListener implements BottomSheetToolsView.Listener {
    public final HomeActivity activity;

    public HomeToolsListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // ixvelio.app.remove.customview.BottomSheetToolsView.Listener
    public void onToolClick(BottomSheetToolsView.Tool tool) {
        Intrinsics.checkNotNullParameter(tool, "tool");
        // The tool number is the ordinal plus one, and an ordinal above 3 does nothing; for
        // example, the enhance tool at ordinal 1 requests tool 2.
        int ordinal = tool.ordinal();
        if (ordinal == 0) {
            // The condition (2 & 2) != 0 is always true, so each event is logged with a new empty
            // Bundle.
            Bundle bundle = (2 & 2) != 0 ? new Bundle() : null;
            AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("HOMEPAGE_CLICK_BUTTON_REMOVE", bundle);
            HomeActivity homeActivity = this.activity;
            int mode = HomeActivity.DEFAULT_MODE;
            // The event is logged before the permission request, so the click is recorded even if
            // permission is later refused.
            homeActivity.requestPermissionForTool(1);
        } else if (ordinal == 1) {
            Bundle bundle = (2 & 2) != 0 ? new Bundle() : null;
            AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("HOMEPAGE_CLICK_BUTTON_ENHANCE", bundle);
            HomeActivity homeActivity2 = this.activity;
            int mode = HomeActivity.DEFAULT_MODE;
            homeActivity2.requestPermissionForTool(2);
        } else if (ordinal == 2) {
            Bundle bundle = (2 & 2) != 0 ? new Bundle() : null;
            AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("HOMEPAGE_CLICK_BUTTON_RESTYLE", bundle);
            HomeActivity homeActivity3 = this.activity;
            int mode = HomeActivity.DEFAULT_MODE;
            homeActivity3.requestPermissionForTool(3);
        } else if (ordinal == 3) {
            HomeActivity homeActivity4 = this.activity;
            int mode = HomeActivity.DEFAULT_MODE;
            homeActivity4.requestPermissionForTool(4);
        }
    }

    @Override // ixvelio.app.remove.customview.BottomSheetToolsView.Listener
    public void onClose() {
        RotationFloatingActionButton rotationFloatingActionButton;
        // A null binding throws an uninitialized-property exception named "binding"; a null
        // vAddPhoto skips the reset, since instanceof is false for null.
        HomeBinding homeBinding = this.activity.binding;
        RotationFloatingActionButton rotationFloatingActionButton2 = null;
        if (homeBinding != null) {
            rotationFloatingActionButton = homeBinding.vAddPhoto;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (rotationFloatingActionButton instanceof RotationFloatingActionButton) {
            rotationFloatingActionButton2 = rotationFloatingActionButton;
        }
        if (rotationFloatingActionButton2 != null) {
            rotationFloatingActionButton2.resetRotation();
        }
    }
}
