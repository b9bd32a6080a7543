/*
 * One shared empty immutable map for callers that need no entries.
 */
package ads;

import com.google.common.collect.ImmutableMap;

public final class ImmutableMapData {
    public static final ImmutableMap<Object, Object> EMPTY = ImmutableMap.of();
}
