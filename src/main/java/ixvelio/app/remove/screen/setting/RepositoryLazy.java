/*
 * Supplies the settings screen's view model on demand: d() resolves SettingsViewModel for the
 * stored owner through ViewModelResolver.
 */
package ixvelio.app.remove.screen.setting;

import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.core.qualifier.Qualifier;

import settings.SettingsViewModel;

import injection.ViewModelResolver;

import vg.a_2;

import wg.j_2;
import wg.w_2;

public final class RepositoryLazy extends j_2 implements a_2 {
    public final ViewModelStoreOwner owner;

    public RepositoryLazy(final ViewModelStoreOwner owner, final Qualifier qualifier, final a_2 parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object d() {
        // Only the owner and the SettingsViewModel class are passed on; the other two arguments
        // are null.
        return ViewModelResolver.resolve(owner, null, w_2.a(SettingsViewModel.class), null);
    }
}
