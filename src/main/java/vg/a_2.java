/*
 * Implement d() alone; the default invoke forwards to it, so instances serve as Function0.
 */
package vg;

import kotlin.jvm.functions.Function0;

/** A Kotlin function of no argument whose body is {@code d()}. */
public interface a_2 extends Function0<Object> {
    Object d();

    @Override
    default Object invoke() {
        return d();
    }
}
