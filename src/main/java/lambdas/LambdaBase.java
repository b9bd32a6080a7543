package lambdas;

import kotlin.jvm.internal.Lambda;

/** Kotlin's lambda base class under the name the code uses. */
public abstract class LambdaBase extends Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
