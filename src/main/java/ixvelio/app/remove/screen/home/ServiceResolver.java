package ixvelio.app.remove.screen.home;

import androidx.lifecycle.ViewModelStoreOwner;

import functions.Producer;

import app.home.HomeViewModel;

import injection.ViewModelResolver;

import lambdas.ClassRefs;
import lambdas.LambdaBase;

import qualifiers.NameQualifier;

/**
 * Produces the HomeViewModel for the given owner. The qualifier and parameters passed to the
 * constructor are not kept.
 */
public final class ServiceResolver extends LambdaBase implements Producer {
    public final ViewModelStoreOwner owner;

    public ServiceResolver(ViewModelStoreOwner owner, NameQualifier qualifier, Producer parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object produce() {
        return ViewModelResolver.resolve(this.owner, null, ClassRefs.classOf(HomeViewModel.class), null);
    }
}
