/*
 * Registers a bean in a Koin module as a factory, so each lookup makes a new instance, and maps it
 * under the given key.
 */
package af;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

/**
 * What Koin's inline {@code factory { }} does for a bean: wraps it in a FactoryInstanceFactory
 * and stores that under the bean's key in the module.
 */
public final class a_2 {
    public static FactoryInstanceFactory<?> c(BeanDefinition<?> bean, Module module, String key, boolean allowOverride) {
        FactoryInstanceFactory<?> factory = new FactoryInstanceFactory<>(bean);
        // allowOverride decides whether an existing mapping under the same key may be replaced.
        module.saveMapping(key, factory, allowOverride);
        return factory;
    }
}
