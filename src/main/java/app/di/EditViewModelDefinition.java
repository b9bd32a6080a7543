package app.di;

import data.LocalRepository;
import data.SettingsRepository;
import edit.EditViewModel;
import app.network.ApiService;

public final class EditViewModelDefinition extends wg.j_2 implements vg.p_2 {
    public static final EditViewModelDefinition INSTANCE = new EditViewModelDefinition();

    public EditViewModelDefinition() {
        super(2);
    }

    @Override
    public Object o(Object obj,
                    Object obj2) {
        ej.a_2 scope =
                (ej.a_2) obj;
        return new EditViewModel((LocalRepository) scope.a(wg.w_2.a(LocalRepository.class),
                null, null),
                (SettingsRepository) scope.a(wg.w_2.a(SettingsRepository.class), null,
                        null),
                h7.e_2.e(scope),
                (ApiService) scope.a(wg.w_2.a(ApiService.class),
                        null, null));
    }
}
