/*
 * Supplies HomeActivity's lazy ViewModel. When the Lazy first calls invoke, ViewModelResolver is
 * asked for a HomeViewModel scoped to the stored owner, with null passed in the qualifier and
 * parameters slots.
 */
package ixvelio.app.remove.screen.home;

import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.core.qualifier.Qualifier;

import app.home.HomeViewModel;

import injection.ViewModelResolver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ServiceResolver extends Lambda<Object> implements Function0<Object> {
    public final ViewModelStoreOwner owner;

    public ServiceResolver(ViewModelStoreOwner owner, Qualifier qualifier, Function0<?> parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ViewModelResolver.resolve(this.owner, null, Reflection.getOrCreateKotlinClass(HomeViewModel.class), null);
    }
}
