package ads;

import com.google.common.collect.ImmutableList;

/** The shared empty immutable list (Guava). */
public final class ImmutableArrayData {
    public static final ImmutableList<Object> EMPTY = ImmutableList.of();

    private ImmutableArrayData() {
    }
}
