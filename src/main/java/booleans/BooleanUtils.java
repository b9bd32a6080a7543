/*
 * Forwards to BoolUtils.isTrue, so null handling is whatever that gives.
 */
package booleans;

import util.BoolUtils;

/** util.BoolUtils under the name Home uses. */
public final class BooleanUtils {
    public static boolean isTrue(Boolean value) {
        return BoolUtils.isTrue(value);
    }
}
