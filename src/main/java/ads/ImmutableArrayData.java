/*
 * Shared empty immutable list, the source of the shared empty iterator.
 */
package ads;

import com.google.common.collect.ImmutableList;

public final class ImmutableArrayData {
    public static final ImmutableList<Object> EMPTY = ImmutableList.of();
}
