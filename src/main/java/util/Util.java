package util;

import android.os.Build;

/** Player helpers. */
public final class Util {
    /** The platform API level. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {
    }

    /**
     * Index of the largest element of the sorted array that is smaller than value (or equal, if
     * inclusive). Among equal elements the first is taken when inclusive, otherwise the last below
     * value. Gives -1, or 0 when stayInBounds, if there is none.
     */
    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        int index = java.util.Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return stayInBounds ? Math.max(0, index) : index;
    }

    /** Field key of a Bundle: the field number in base 36. */
    public static String intToStringMaxRadix(int i) {
        return Integer.toString(i, Character.MAX_RADIX);
    }
}
