package jvminternal;

import kotlin.UninitializedPropertyAccessException;

public final class Intrinsics {
    public static void throwUninitializedPropertyAccessException(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
