/*
 * Null-safe Boolean test: the null check comes first because unboxing null throws
 * NullPointerException.
 */
package util;

public final class BoolUtils {
    /** A null Boolean counts as false. */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }
}
