package ads;

import com.google.common.collect.ImmutableMap;

/** The shared empty immutable map (Guava). */
public final class ImmutableMapData {
    public static final ImmutableMap<Object, Object> EMPTY = ImmutableMap.of();

    private ImmutableMapData() {
    }
}
