/*
 * Walks playlist indices for shuffle play. The nested implementation keeps natural order, stepping
 * by one and giving -1 past either end.
 */
package source;

/** The order of playlist items in shuffle mode; -1 marks no such item. */
public interface ShuffleOrder {

    /** The items in their own order. */
    final class UnshuffledShuffleOrder implements ShuffleOrder {
        private final int length;

        public UnshuffledShuffleOrder(int length) {
            this.length = length;
        }

        public int getLength() {
            return length;
        }

        public int getNextIndex(int index) {
            // With length 3: next(1) is 2, and next(2) is -1.
            return index + 1 < length ? index + 1 : -1;
        }

        public int getPreviousIndex(int index) {
            // previous(0) gives -1, the no-item marker.
            return index - 1;
        }

        public int getLastIndex() {
            return length - 1;
        }

        public int getFirstIndex() {
            // Length 0 gives -1 here and from getLastIndex.
            return length > 0 ? 0 : -1;
        }
    }

    int getLength();

    int getNextIndex(int index);

    int getPreviousIndex(int index);

    int getLastIndex();

    int getFirstIndex();
}
