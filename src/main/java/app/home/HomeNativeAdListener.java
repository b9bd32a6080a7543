package app.home;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.remove.binding.HomeBinding;
import app.remove.util.ViewExtensions;

import b8.k_2;

import ixvelio.app.remove.customview.NativeAdView;
import ixvelio.app.remove.screen.home.HomeActivity;

/**
 * Shows a loaded native ad on the home screen and hides the image banner in its place.
 */
public final class HomeNativeAdListener implements cg.b_2 {
    public final HomeActivity activity;

    public HomeNativeAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // cg.b_2
    public final void a(Object obj) {
        HomeActivity homeActivity = this.activity;
        aa.b_2 nativeAd = (aa.b_2) obj;
        int mode = HomeActivity.DEFAULT_MODE;
        k_2.f(homeActivity, "this$0");
        // Binding is read again before each step; if it is null at any point, this fails with
        // "binding" and throws.
        HomeBinding homeBinding = homeActivity.binding;
        if (homeBinding != null) {
            NativeAdView nativeAdView = homeBinding.nativeAdView;
            k_2.e(nativeAd, "it");
            nativeAdView.setNativeAd(nativeAd);
            HomeBinding homeBinding2 = homeActivity.binding;
            if (homeBinding2 != null) {
                NativeAdView nativeAdView2 = homeBinding2.nativeAdView;
                k_2.e(nativeAdView2, "binding.nativeAdView");
                ViewExtensions.visible(nativeAdView2);
                HomeBinding homeBinding3 = homeActivity.binding;
                if (homeBinding3 != null) {
                    // The banner is hidden only after the ad has been set and made visible.
                    ConstraintLayout constraintLayout = (ConstraintLayout) homeBinding3.imgBanner.root;
                    k_2.e(constraintLayout, "binding.imgBanner.root");
                    ViewExtensions.gone(constraintLayout);
                    return;
                }
                k_2.n("binding");
                throw null;
            }
            k_2.n("binding");
            throw null;
        }
        k_2.n("binding");
        throw null;
    }
}
