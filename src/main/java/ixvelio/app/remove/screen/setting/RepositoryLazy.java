package ixvelio.app.remove.screen.setting;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.Qualifier;

import settings.SettingsViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import wg.w_2;

public final class RepositoryLazy extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    /**
     * Only owner is kept. qualifier and parameters are accepted but ignored when SettingRepository
     * is resolved.
     */
    public RepositoryLazy(final ViewModelStoreOwner owner, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return new ViewModelProvider(owner, GetViewModelFactoryKt.getViewModelFactory(owner, w_2.a(SettingsViewModel.class), null, null, null, GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())).get(SettingsViewModel.class);
    }
}
