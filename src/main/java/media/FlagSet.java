/*
 * Immutable set of integer flags: Builder collects them and build copies its BitSet, so later adds
 * leave built sets unchanged.
 */
package media;

import java.util.BitSet;

/** A set of event flags. */
public final class FlagSet {
    public static final class Builder {
        private final BitSet flags = new BitSet();

        public void add(int flag) {
            flags.set(flag);
        }

        public FlagSet build() {
            return new FlagSet((BitSet) flags.clone());
        }
    }

    private final BitSet flags;

    private FlagSet(BitSet flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }

    public int size() {
        // Counts distinct flags, so adding 3 twice gives size 1.
        return flags.cardinality();
    }
}
