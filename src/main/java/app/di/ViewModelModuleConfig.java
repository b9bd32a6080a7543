package app.di;

import anime.AnimeResultViewModel;
import app.remove.base.BaseViewModel;
import edit.EditViewModel;
import app.enhance.coroutine.EnhanceImageViewModel;
import gallery.GalleryViewModel;
import app.home.HomeViewModel;
import media.MediaViewModel;
import app.premium.billing.PremiumPlanViewModel;
import remove.ClickRemoveViewModel;
import restyle.RestyleViewModel;
import settings.SettingsViewModel;
import share.ShareViewModel;
import splash.SplashViewModel;

/**
 * Registers one binding per view model class. Every binding uses the root scope, the Factory kind
 * and no secondary types.
 */
public final class ViewModelModuleConfig extends wg.j_2 implements vg.l_2 {
    public static final ViewModelModuleConfig INSTANCE = new ViewModelModuleConfig();

    public ViewModelModuleConfig() {
        super(1);
    }

    @Override
    public Object a(Object obj) {
        aj.a_2 module =
                (aj.a_2) obj;
        BaseViewModelDefinition baseViewModelDefinition = BaseViewModelDefinition.INSTANCE;
        // All beans below share these three values. A view model needing another scope or kind has
        // to build its own bean rather than reuse them.
        cj.b_2 rootScope = dj.a_2.f;
        wi.c_2 factoryKind = wi.c_2.Factory;
        lg.o noSecondaryTypes = lg.o.B;
        // Each bean pairs a view model class with its definition. That class has to match what the
        // definition's o method returns, or a lookup by that class gets a different type.
        wi.a_2 baseViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(BaseViewModel.class), null, baseViewModelDefinition, factoryKind, noSecondaryTypes);
        // The key is built from the bean's b field, a null and the root scope. Two beans for one
        // class in this scope would therefore produce the same key.
        af.a_2.c(baseViewModelBean, module, androidx.activity.l_2.j(baseViewModelBean.b, null, rootScope), false);
        // Adding a view model takes three lines in this pattern: fetch the definition's INSTANCE,
        // build the bean, register it under its key. Every registration passes false last.
        HomeViewModelDefinition homeViewModelDefinition = HomeViewModelDefinition.INSTANCE;
        wi.a_2 homeViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(HomeViewModel.class), null, homeViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(homeViewModelBean, module, androidx.activity.l_2.j(homeViewModelBean.b, null, rootScope), false);
        AnimeResultViewModelDefinition animeResultViewModelDefinition = AnimeResultViewModelDefinition.INSTANCE;
        wi.a_2 animeResultViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(AnimeResultViewModel.class), null, animeResultViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(animeResultViewModelBean, module, androidx.activity.l_2.j(animeResultViewModelBean.b, null, rootScope), false);
        PremiumPlanViewModelDefinition premiumPlanViewModelDefinition = PremiumPlanViewModelDefinition.INSTANCE;
        wi.a_2 premiumPlanViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(PremiumPlanViewModel.class), null, premiumPlanViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(premiumPlanViewModelBean, module, androidx.activity.l_2.j(premiumPlanViewModelBean.b, null, rootScope), false);
        MediaViewModelDefinition mediaViewModelDefinition = MediaViewModelDefinition.INSTANCE;
        wi.a_2 mediaViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(MediaViewModel.class), null, mediaViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(mediaViewModelBean, module, androidx.activity.l_2.j(mediaViewModelBean.b, null, rootScope), false);
        EnhanceImageViewModelDefinition enhanceImageViewModelDefinition = EnhanceImageViewModelDefinition.INSTANCE;
        wi.a_2 enhanceImageViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(EnhanceImageViewModel.class), null, enhanceImageViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(enhanceImageViewModelBean, module, androidx.activity.l_2.j(enhanceImageViewModelBean.b, null, rootScope), false);
        RestyleViewModelDefinition restyleViewModelDefinition = RestyleViewModelDefinition.INSTANCE;
        wi.a_2 restyleViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(RestyleViewModel.class), null, restyleViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(restyleViewModelBean, module, androidx.activity.l_2.j(restyleViewModelBean.b, null, rootScope), false);
        EditViewModelDefinition editViewModelDefinition = EditViewModelDefinition.INSTANCE;
        wi.a_2 editViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(EditViewModel.class), null, editViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(editViewModelBean, module, androidx.activity.l_2.j(editViewModelBean.b, null, rootScope), false);
        ClickRemoveViewModelDefinition clickRemoveViewModelDefinition = ClickRemoveViewModelDefinition.INSTANCE;
        wi.a_2 clickRemoveViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(ClickRemoveViewModel.class), null, clickRemoveViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(clickRemoveViewModelBean, module, androidx.activity.l_2.j(clickRemoveViewModelBean.b, null, rootScope), false);
        GalleryViewModelDefinition galleryViewModelDefinition = GalleryViewModelDefinition.INSTANCE;
        wi.a_2 galleryViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(GalleryViewModel.class), null, galleryViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(galleryViewModelBean, module, androidx.activity.l_2.j(galleryViewModelBean.b, null, rootScope), false);
        SettingsViewModelDefinition settingsViewModelDefinition = SettingsViewModelDefinition.INSTANCE;
        wi.a_2 settingsViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(SettingsViewModel.class), null, settingsViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(settingsViewModelBean, module, androidx.activity.l_2.j(settingsViewModelBean.b, null, rootScope), false);
        SplashViewModelDefinition splashViewModelDefinition = SplashViewModelDefinition.INSTANCE;
        wi.a_2 splashViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(SplashViewModel.class), null, splashViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(splashViewModelBean, module, androidx.activity.l_2.j(splashViewModelBean.b, null, rootScope), false);
        ShareViewModelDefinition shareViewModelDefinition = ShareViewModelDefinition.INSTANCE;
        wi.a_2 shareViewModelBean = new wi.a_2<>(rootScope, wg.w_2.a(ShareViewModel.class), null, shareViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(shareViewModelBean, module, androidx.activity.l_2.j(shareViewModelBean.b, null, rootScope), false);
        return kg.m_2.a;
    }
}
