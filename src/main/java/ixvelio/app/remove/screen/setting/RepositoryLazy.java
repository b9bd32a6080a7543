package ixvelio.app.remove.screen.setting;

import androidx.lifecycle.ViewModelStoreOwner;

import settings.SettingsViewModel;

import ri.b_2;

import vg.a_2;

import wg.j_2;
import wg.w_2;

public final class RepositoryLazy extends j_2 implements a_2 {
    public final ViewModelStoreOwner owner;

    /**
     * Only owner is kept. qualifier and parameters are accepted but ignored when SettingRepository
     * is resolved.
     */
    public RepositoryLazy(final ViewModelStoreOwner owner, final cj.a_2 qualifier, final a_2 parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object d() {
        return b_2.a(owner, null, w_2.a(SettingsViewModel.class), null);
    }
}
