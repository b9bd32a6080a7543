/*
 * Fills the view-model Koin module with thirteen view-model bindings, all of factory kind in the
 * root scope, with no qualifier and no secondary types. Each block takes a definition object's
 * shared INSTANCE and wraps it in a BeanDefinition keyed by the view model's class. It then passes
 * the bean, the module and its index key to af.a_2.c, with false as the last argument. Because
 * every binding is a factory, each lookup runs its definition and returns a new view model, which
 * resolves its repositories and API service from the scope at that moment.
 */
package app.di;

import anime.AnimeResultViewModel;
import app.remove.base.BaseViewModel;
import editor.EditPhotoViewModel;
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

public final class ViewModelModuleConfig extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ViewModelModuleConfig INSTANCE = new ViewModelModuleConfig();

    public ViewModelModuleConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Receives the Module that ViewModelModule's module call creates. Any other argument fails
        // the cast.
        org.koin.core.module.Module module =
                (org.koin.core.module.Module) obj;
        BaseViewModelDefinition baseViewModelDefinition = BaseViewModelDefinition.INSTANCE;
        // Every binding lives in the root scope, so these view models can be reached without
        // opening a child scope.
        org.koin.core.qualifier.Qualifier rootScope = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        // Kind.Factory is the only kind used in this module, so no view model here is kept as a
        // singleton.
        org.koin.core.definition.Kind factoryKind = org.koin.core.definition.Kind.Factory;
        // A single empty list serves as the secondary types of every bean, so each view model
        // answers only to its own class, not to BaseViewModel or any other supertype.
        java.util.List noSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        // BaseViewModel gets its own factory binding: asking for BaseViewModel runs
        // BaseViewModelDefinition, never one of the definitions below.
        org.koin.core.definition.BeanDefinition baseViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(BaseViewModel.class), null, baseViewModelDefinition, factoryKind, noSecondaryTypes);
        // The key passed with the bean is built from the bean's own primary type, no qualifier and
        // the root scope, so the two cannot disagree.
        af.a_2.c(baseViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(baseViewModelBean.getPrimaryType(), null, rootScope), false);
        HomeViewModelDefinition homeViewModelDefinition = HomeViewModelDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition homeViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(HomeViewModel.class), null, homeViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(homeViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(homeViewModelBean.getPrimaryType(), null, rootScope), false);
        AnimeResultViewModelDefinition animeResultViewModelDefinition = AnimeResultViewModelDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition animeResultViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(AnimeResultViewModel.class), null, animeResultViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(animeResultViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(animeResultViewModelBean.getPrimaryType(), null, rootScope), false);
        PremiumPlanViewModelDefinition premiumPlanViewModelDefinition = PremiumPlanViewModelDefinition.INSTANCE;
        // Like every binding here, PremiumPlanViewModel is created anew on each lookup, so state
        // it holds is not shared between separate lookups.
        org.koin.core.definition.BeanDefinition premiumPlanViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(PremiumPlanViewModel.class), null, premiumPlanViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(premiumPlanViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(premiumPlanViewModelBean.getPrimaryType(), null, rootScope), false);
        MediaViewModelDefinition mediaViewModelDefinition = MediaViewModelDefinition.INSTANCE;
        // MediaViewModelDefinition also resolves MediaRepository besides the shared repositories,
        // so that binding has to be loaded before a MediaViewModel is requested.
        org.koin.core.definition.BeanDefinition mediaViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(MediaViewModel.class), null, mediaViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(mediaViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(mediaViewModelBean.getPrimaryType(), null, rootScope), false);
        EnhanceImageViewModelDefinition enhanceImageViewModelDefinition = EnhanceImageViewModelDefinition.INSTANCE;
        // EnhanceImageViewModel also needs a coil ImageLoader binding when it is looked up, and
        // registering this factory does not check for it.
        org.koin.core.definition.BeanDefinition enhanceImageViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(EnhanceImageViewModel.class), null, enhanceImageViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(enhanceImageViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(enhanceImageViewModelBean.getPrimaryType(), null, rootScope), false);
        RestyleViewModelDefinition restyleViewModelDefinition = RestyleViewModelDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition restyleViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(RestyleViewModel.class), null, restyleViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(restyleViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(restyleViewModelBean.getPrimaryType(), null, rootScope), false);
        EditViewModelDefinition editViewModelDefinition = EditViewModelDefinition.INSTANCE;
        // Keyed by EditPhotoViewModel, the type EditViewModelDefinition returns, so a lookup by
        // any other class will not find this binding.
        org.koin.core.definition.BeanDefinition editViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(EditPhotoViewModel.class), null, editViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(editViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(editViewModelBean.getPrimaryType(), null, rootScope), false);
        ClickRemoveViewModelDefinition clickRemoveViewModelDefinition = ClickRemoveViewModelDefinition.INSTANCE;
        // ClickRemoveViewModel and EditPhotoViewModel receive the Application from
        // androidApplication, while the media, enhance and restyle view models get a Context
        // resolved by class.
        org.koin.core.definition.BeanDefinition clickRemoveViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(ClickRemoveViewModel.class), null, clickRemoveViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(clickRemoveViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(clickRemoveViewModelBean.getPrimaryType(), null, rootScope), false);
        GalleryViewModelDefinition galleryViewModelDefinition = GalleryViewModelDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition galleryViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(GalleryViewModel.class), null, galleryViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(galleryViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(galleryViewModelBean.getPrimaryType(), null, rootScope), false);
        SettingsViewModelDefinition settingsViewModelDefinition = SettingsViewModelDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition settingsViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(SettingsViewModel.class), null, settingsViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(settingsViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(settingsViewModelBean.getPrimaryType(), null, rootScope), false);
        SplashViewModelDefinition splashViewModelDefinition = SplashViewModelDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition splashViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(SplashViewModel.class), null, splashViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(splashViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(splashViewModelBean.getPrimaryType(), null, rootScope), false);
        ShareViewModelDefinition shareViewModelDefinition = ShareViewModelDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition shareViewModelBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(ShareViewModel.class), null, shareViewModelDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(shareViewModelBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(shareViewModelBean.getPrimaryType(), null, rootScope), false);
        // Returns Unit, because the module DSL expects a Unit-returning declaration.
        return kotlin.Unit.INSTANCE;
    }
}
