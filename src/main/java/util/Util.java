/*
 * Holds the SDK level and a floor search over arrays sorted in ascending order.
 */
package util;

import android.os.Build;

public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    /** Index of the last element below value (or the first equal one, if inclusive); -1 or, if stayInBounds, 0 if none. */
    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        int index = java.util.Arrays.binarySearch(array, value);
        if (index < 0) {
            // Not found: for example, {1,3,5} and 4 give -3 from binarySearch, so index is 1.
            index = -(index + 2);
        } else {
            // Steps left past equal elements: {1,3,3,5} and 3 reach 0, and inclusive makes it 1.
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }
}
