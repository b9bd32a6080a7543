/*
 * Koin definition that builds a RestyleViewModel from four scope bindings, in constructor order:
 * local repository, settings repository, Context and API service. ViewModelModuleConfig registers
 * it as a factory, so each lookup runs invoke and returns a new view model. The second argument,
 * the definition parameters, is never read.
 */
package app.di;

import android.content.Context;

import data.LocalRepository;
import data.SettingsRepository;
import app.network.ApiService;
import restyle.RestyleViewModel;

public final class RestyleViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final RestyleViewModelDefinition INSTANCE = new RestyleViewModelDefinition();

    public RestyleViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        return new RestyleViewModel((LocalRepository) scope.get(wg.w_2.a(
                LocalRepository.class),
                null, null),
                (SettingsRepository) scope.get(wg.w_2.a(SettingsRepository.class), null,
                        null),
                (Context) scope.get(wg.w_2.a(Context.class), null, null),
                (ApiService) scope.get(wg.w_2.a(ApiService.class),
                        null,
                        null));
    }
}
