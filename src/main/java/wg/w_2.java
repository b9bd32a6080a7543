/*
 * Turns a Java class into its Kotlin KClass with one call to Reflection.getOrCreateKotlinClass.
 */
package wg;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** Kotlin class references under the name the code uses. */
public final class w_2 {
    public static KClass a(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
