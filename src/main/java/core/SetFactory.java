/*
 * Builds a fresh set from its sources each time get is called, asking each source once per call.
 */
package core;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Gives a set of the instances of its sources (dagger SetFactory). */
public final class SetFactory implements InstanceFactory {
    private final List<InstanceSource> sources;

    public SetFactory(List<InstanceSource> sources) {
        this.sources = sources;
    }

    @Override
    public Set<Object> get() {
        // LinkedHashSet keeps the sources' order and drops equal instances, so two sources giving
        // equal objects yield one element; no sources yield an empty set.
        Set<Object> set = new LinkedHashSet<>();
        for (InstanceSource source : sources) {
            set.add(source.get());
        }
        return set;
    }
}
