/*
 * Forwards each non-null NativeAd passed to a() onto the view model's nativeAdEvents stream; a
 * null argument is ignored, and the call still returns Unit.
 */
package app.home;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.Unit;

public final class HomeAdLoadedLambda extends wg.j_2 implements vg.l_2 {
    public final HomeViewModel viewModel;

    public HomeAdLoadedLambda(HomeViewModel homeViewModel) {
        super(1);
        this.viewModel = homeViewModel;
    }

    @Override // vg.l_2
    public final Object a(Object obj) {
        NativeAd nativeAd = (NativeAd) obj;
        if (nativeAd != null) {
            this.viewModel.nativeAdEvents.onNext(nativeAd);
        }
        return Unit.INSTANCE;
    }
}
