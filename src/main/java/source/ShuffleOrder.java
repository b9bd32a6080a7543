package source;

/** The order in which the items of a playlist play in shuffle mode; -1 marks no such item. */
public interface ShuffleOrder {

    /** Plays the items in their own order. */
    final class UnshuffledShuffleOrder implements ShuffleOrder {
        private final int length;

        public UnshuffledShuffleOrder(int length) {
            this.length = length;
        }

        @Override
        public int getLength() {
            return length;
        }

        @Override
        public int getNextIndex(int index) {
            return index + 1 < length ? index + 1 : -1;
        }

        @Override
        public int getPreviousIndex(int index) {
            return index - 1 >= 0 ? index - 1 : -1;
        }

        @Override
        public int getLastIndex() {
            return length > 0 ? length - 1 : -1;
        }

        @Override
        public int getFirstIndex() {
            return length > 0 ? 0 : -1;
        }
    }

    int getLength();

    int getNextIndex(int index);

    int getPreviousIndex(int index);

    int getLastIndex();

    int getFirstIndex();
}
