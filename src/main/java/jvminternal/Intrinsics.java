package jvminternal;

import kotlin.UninitializedPropertyAccessException;

/** Checks the Kotlin compiler emits (kotlin.jvm.internal.Intrinsics). */
public final class Intrinsics {
    private Intrinsics() {
    }

    /** A lateinit property was read before it was set. */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
