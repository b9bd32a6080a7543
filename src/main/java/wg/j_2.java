/*
 * Abstract lambda base that passes its arity straight to Kotlin's Lambda.
 */
package wg;

import kotlin.jvm.internal.Lambda;

/** Kotlin's lambda base class under the name the code uses. */
public abstract class j_2 extends Lambda<Object> {
    public j_2(int arity) {
        super(arity);
    }
}
