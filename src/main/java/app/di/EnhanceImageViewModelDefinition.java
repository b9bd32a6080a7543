package app.di;

import android.content.Context;

import data.LocalRepository;
import data.SettingsRepository;
import app.enhance.coroutine.EnhanceImageViewModel;
import app.network.ApiService;

public final class EnhanceImageViewModelDefinition extends wg.j_2 implements vg.p_2 {
    public static final EnhanceImageViewModelDefinition INSTANCE = new EnhanceImageViewModelDefinition();

    public EnhanceImageViewModelDefinition() {
        super(2);
    }

    @Override
    public Object o(Object obj,
                    Object obj2) {
        ej.a_2 scope =
                (ej.a_2) obj;
        // Arguments follow the EnhanceImageViewModel constructor order: local repository,
        // settings, context, API service, then the n4.c_2 resolved by its own class.
        return new EnhanceImageViewModel((LocalRepository) scope.a(wg.w_2.a(LocalRepository.class),
                null, null),
                (SettingsRepository) scope.a(wg.w_2.a(SettingsRepository.class), null,
                        null),
                (Context) scope.a(wg.w_2.a(Context.class), null, null),
                (ApiService) scope.a(wg.w_2.a(ApiService.class),
                        null, null),
                (n4.c_2) scope.a(wg.w_2.a(n4.c_2.class), null, null));
    }
}
