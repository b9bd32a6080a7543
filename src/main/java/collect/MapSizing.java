/*
 * Hash map capacity that holds expectedSize entries at load factor 0.75 without resizing.
 */
package collect;

/** Initial capacity of a hash map for an expected size (Guava Maps.capacity). */
public final class MapSizing {
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // For example, 6 gives 6/0.75+1 = 9.
            return (int) ((float) expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }
}
