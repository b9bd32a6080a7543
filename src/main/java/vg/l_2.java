/*
 * Implement a(p) alone; the default invoke passes its argument on, so instances serve as
 * Function1.
 */
package vg;

import kotlin.jvm.functions.Function1;

/** A Kotlin function of one argument whose body is {@code a(p)}. */
public interface l_2 extends Function1<Object, Object> {
    Object a(Object p);

    @Override
    default Object invoke(Object p) {
        return a(p);
    }
}
