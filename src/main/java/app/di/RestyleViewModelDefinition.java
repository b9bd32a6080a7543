package app.di;

import android.content.Context;

import data.LocalRepository;
import data.SettingsRepository;
import app.network.ApiService;
import restyle.RestyleViewModel;

public final class RestyleViewModelDefinition extends wg.j_2 implements vg.p_2 {
    public static final RestyleViewModelDefinition INSTANCE = new RestyleViewModelDefinition();

    public RestyleViewModelDefinition() {
        super(2);
    }

    @Override
    public Object o(Object obj,
                    Object obj2) {
        ej.a_2 scope =
                (ej.a_2) obj;
        // Four dependencies are resolved by class. They go in the constructor's order: local
        // repository, settings, context, API service.
        return new RestyleViewModel((LocalRepository) scope.a(wg.w_2.a(
                LocalRepository.class),
                null, null),
                (SettingsRepository) scope.a(wg.w_2.a(SettingsRepository.class), null,
                        null),
                (Context) scope.a(wg.w_2.a(Context.class), null, null),
                (ApiService) scope.a(wg.w_2.a(ApiService.class),
                        null,
                        null));
    }
}
