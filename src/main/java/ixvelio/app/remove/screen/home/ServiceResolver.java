package ixvelio.app.remove.screen.home;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import app.home.HomeViewModel;

import org.koin.androidx.viewmodel.ext.android.GetViewModelFactoryKt;
import org.koin.core.context.GlobalContext;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import org.koin.core.qualifier.Qualifier;

/**
 * Produces the HomeViewModel for the given owner. The qualifier and parameters passed to the
 * constructor are not kept.
 */
public final class ServiceResolver extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    public ServiceResolver(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return new ViewModelProvider(this.owner, GetViewModelFactoryKt.getViewModelFactory(this.owner, Reflection.getOrCreateKotlinClass(HomeViewModel.class), null, null, null, GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())).get(HomeViewModel.class);
    }
}
