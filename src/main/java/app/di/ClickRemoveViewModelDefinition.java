package app.di;

import data.LocalRepository;
import data.SettingsRepository;
import app.network.ApiService;
import remove.ClickRemoveViewModel;

public final class ClickRemoveViewModelDefinition extends wg.j_2 implements vg.p_2 {
    public static final ClickRemoveViewModelDefinition INSTANCE = new ClickRemoveViewModelDefinition();

    public ClickRemoveViewModelDefinition() {
        super(2);
    }

    @Override
    public Object o(Object obj,
                    Object obj2) {
        ej.a_2 scope =
                (ej.a_2) obj;
        return new ClickRemoveViewModel((LocalRepository) scope
                .a(wg.w_2.a(LocalRepository.class), null, null),
                (SettingsRepository) scope
                        .a(wg.w_2.a(SettingsRepository.class), null, null),
                h7.e_2.e(scope),
                (ApiService) scope
                        .a(wg.w_2.a(ApiService.class), null, null));
    }
}
