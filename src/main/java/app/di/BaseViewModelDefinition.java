/*
 * Koin definition that builds a new BaseViewModel on each call. It casts the first argument to a
 * Scope, ignores the second, and fetches BitmapHandler, SubscriptionRepository and ApiService by
 * the class key from wg.w_2.a, with no qualifier or parameters. The Application comes from
 * androidApplication.
 */
package app.di;

import app.network.ApiService;
import app.remove.base.BaseViewModel;
import app.repository.BitmapHandler;
import app.repository.SubscriptionRepository;

public final class BaseViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final BaseViewModelDefinition INSTANCE = new BaseViewModelDefinition();

    public BaseViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        return new BaseViewModel((BitmapHandler) scope.get(wg.w_2.a(BitmapHandler.class), null, null),
                (SubscriptionRepository) scope.get(wg.w_2.a(SubscriptionRepository.class), null, null),
                org.koin.android.ext.koin.ModuleExtKt.androidApplication(scope),
                (ApiService) scope.get(wg.w_2.a(ApiService.class), null, null));
    }
}
