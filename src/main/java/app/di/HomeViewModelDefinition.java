/*
 * Koin definition that builds a new HomeViewModel on each call. It casts the first argument to a
 * Scope, ignores the second, and fetches BitmapHandler, SubscriptionRepository and ApiService by
 * the class key from wg.w_2.a, with no qualifier or parameters. The Application comes from
 * androidApplication.
 */
package app.di;

import app.home.HomeViewModel;
import app.network.ApiService;
import app.repository.BitmapHandler;
import app.repository.SubscriptionRepository;

public final class HomeViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final HomeViewModelDefinition INSTANCE = new HomeViewModelDefinition();

    public HomeViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        return new HomeViewModel((BitmapHandler) scope.get(wg.w_2.a(BitmapHandler.class), null, null),
                (SubscriptionRepository) scope.get(wg.w_2.a(SubscriptionRepository.class), null, null),
                org.koin.android.ext.koin.ModuleExtKt.androidApplication(scope),
                (ApiService) scope.get(wg.w_2.a(ApiService.class), null, null));
    }
}
