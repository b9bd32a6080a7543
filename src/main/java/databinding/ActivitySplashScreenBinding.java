/*
 * Holds the splash screen's four views as final fields, handed in through the constructor, which
 * looks nothing up.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.customview.ProgressView;

/**
 * Views of layout activity_splash_screen, looked up by hand in SplashScreenActivity.
 */
public final class ActivitySplashScreenBinding {
    public final ConstraintLayout root;
    public final ImageView imvCopyright;
    public final ProgressView loadingProgress;
    public final LinearLayout vAppName;

    /**
     * Takes the views in field order with the root first; callers must match that order.
     */
    public ActivitySplashScreenBinding(ConstraintLayout root, ImageView imvCopyright, ProgressView loadingProgress,
                                       LinearLayout vAppName) {
        this.root = root;
        this.imvCopyright = imvCopyright;
        this.loadingProgress = loadingProgress;
        this.vAppName = vAppName;
    }
}
