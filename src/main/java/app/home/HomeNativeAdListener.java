/*
 * Reacts to each NativeAd emitted on an RxJava stream by showing it on the home screen. The ad is
 * set on the binding's native ad view, that view is made visible, and the image banner's root
 * layout is hidden. The binding is read again from the activity before each of the three steps.
 * Any null read throws an uninitialized-property exception for "binding".
 */
package app.home;

import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.HomeBinding;
import app.remove.util.ViewExtensions;

import com.google.android.gms.ads.nativead.NativeAd;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.NativeAdView;
import ixvelio.app.remove.screen.home.HomeActivity;

public final class HomeNativeAdListener implements Consumer {
    public final HomeActivity activity;

    public HomeNativeAdListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        HomeActivity homeActivity = this.activity;
        NativeAd nativeAd = (NativeAd) obj;
        int mode = HomeActivity.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(homeActivity, "this$0");
        HomeBinding homeBinding = homeActivity.binding;
        if (homeBinding != null) {
            NativeAdView nativeAdView = homeBinding.nativeAdView;
            // The emitted item must be non-null; checkNotNullExpressionValue throws, naming it
            // "it", before the ad is set.
            Intrinsics.checkNotNullExpressionValue(nativeAd, "it");
            nativeAdView.setNativeAd(nativeAd);
            HomeBinding homeBinding2 = homeActivity.binding;
            if (homeBinding2 != null) {
                NativeAdView nativeAdView2 = homeBinding2.nativeAdView;
                Intrinsics.checkNotNullExpressionValue(nativeAdView2, "binding.nativeAdView");
                ViewExtensions.visible(nativeAdView2);
                HomeBinding homeBinding3 = homeActivity.binding;
                if (homeBinding3 != null) {
                    // The banner is hidden only after the ad view is shown, so if an earlier step
                    // throws, the banner stays visible.
                    ConstraintLayout constraintLayout = (ConstraintLayout) homeBinding3.imgBanner.root;
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.imgBanner.root");
                    ViewExtensions.gone(constraintLayout);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
