package media;

import java.util.BitSet;

/** A set of non-negative int flags, such as the event types a listener received. */
public final class FlagSet {

    public static final class Builder {
        private final BitSet flags = new BitSet();

        public Builder add(int flag) {
            flags.set(flag);
            return this;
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
        return flag >= 0 && flags.get(flag);
    }

    public int size() {
        return flags.cardinality();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FlagSet && flags.equals(((FlagSet) other).flags);
    }

    @Override
    public int hashCode() {
        return flags.hashCode();
    }
}
