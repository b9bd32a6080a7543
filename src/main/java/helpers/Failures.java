/*
 * Builds kotlin.Result's failure value from a throwable for Java code.
 */
package helpers;

import kotlin.ResultKt;

/** kotlin.Result's failure value under the name the code uses. */
public final class Failures {
    public static Object of(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
