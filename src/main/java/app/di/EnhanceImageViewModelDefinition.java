/*
 * Koin definition that builds an EnhanceImageViewModel each time it is invoked, taking every
 * dependency from the scope passed as the first argument. The second argument is ignored.
 */
package app.di;

import android.content.Context;

import data.LocalRepository;
import data.SettingsRepository;
import app.enhance.coroutine.EnhanceImageViewModel;
import app.network.ApiService;

public final class EnhanceImageViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final EnhanceImageViewModelDefinition INSTANCE = new EnhanceImageViewModelDefinition();

    public EnhanceImageViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        // Any argument other than a Scope fails this cast. Each scope.get throws if the requested
        // class has no binding reachable from this scope, and the ImageLoader is one of those
        // lookups.
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        // Arguments follow the EnhanceImageViewModel constructor order: local repository,
        // settings, context, API service, then the coil ImageLoader resolved by its own class.
        return new EnhanceImageViewModel((LocalRepository) scope.get(wg.w_2.a(LocalRepository.class),
                null, null),
                (SettingsRepository) scope.get(wg.w_2.a(SettingsRepository.class), null,
                        null),
                (Context) scope.get(wg.w_2.a(Context.class), null, null),
                (ApiService) scope.get(wg.w_2.a(ApiService.class),
                        null, null),
                (coil.ImageLoader) scope.get(wg.w_2.a(coil.ImageLoader.class), null, null));
    }
}
