/*
 * Koin definition that builds a new AnimeResultViewModel on each call. The first argument is cast
 * to the Koin Scope and the second is ignored. BitmapHandler, SubscriptionRepository and
 * ApiService come from the scope by the key wg.w_2.a gives for each class, with no qualifier or
 * parameters. The Application comes from androidApplication.
 */
package app.di;

import anime.AnimeResultViewModel;
import app.network.ApiService;
import app.repository.BitmapHandler;
import app.repository.SubscriptionRepository;

public final class AnimeResultViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final AnimeResultViewModelDefinition INSTANCE = new AnimeResultViewModelDefinition();

    public AnimeResultViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        return new AnimeResultViewModel((BitmapHandler) scope.get(wg.w_2.a(BitmapHandler.class), null, null),
                (SubscriptionRepository) scope.get(wg.w_2.a(SubscriptionRepository.class), null, null),
                org.koin.android.ext.koin.ModuleExtKt.androidApplication(scope),
                (ApiService) scope.get(wg.w_2.a(ApiService.class), null, null));
    }
}
