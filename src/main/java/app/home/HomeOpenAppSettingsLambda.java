/*
 * Opens the system's application-details settings screen for this app, starting it from the
 * activity with a package URI built from the activity's package name.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import ixvelio.app.remove.screen.home.HomeActivity;

public final class HomeOpenAppSettingsLambda extends wg.j_2 implements vg.a_2 {
    public final HomeActivity activity;

    public HomeOpenAppSettingsLambda(HomeActivity homeActivity) {
        super(0);
        this.activity = homeActivity;
    }

    @Override // vg.a_2
    public final Object d() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // For a package named a.b the data URI is package:a.b; the null fragment adds no # suffix.
        Uri fromParts = Uri.fromParts("package", this.activity.getPackageName(), null);
        Intrinsics.checkNotNullExpressionValue(fromParts, "fromParts(\"package\", packageName, null)");
        intent.setData(fromParts);
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
