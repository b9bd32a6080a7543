/*
 * Koin definition that creates a new LocalRepository on each call and ignores both the scope and
 * the parameters, so nothing is injected into it.
 */
package app.di;

import data.LocalRepository;

public final class ServiceDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ServiceDefinition INSTANCE = new ServiceDefinition();

    public ServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        return new LocalRepository();
    }
}
