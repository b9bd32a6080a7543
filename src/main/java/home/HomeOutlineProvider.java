/*
 * Supplies a rounded-rectangle outline for a view, with the radius read from the home activity's
 * resources.
 */
package home;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Rounds the corners of the home banners: the outline is the view's bounds with the banner corner
 * radius.
 */
public final class HomeOutlineProvider extends ViewOutlineProvider {
    public final HomeActivity activity;

    public HomeOutlineProvider(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // getDimension returns pixels, and the radius is read on every outline call, so it follows
        // the current resources.
        float radius = activity.getResources().getDimension(R.dimen.home_banner_corner_radius);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
