package a7;

import kg.f_2;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/** kotlin.lazy(mode, initializer) under the name the code uses; mode is the ordinal + 1. */
public final class d_2 {
    public static <T> f_2<T> a(int mode, Function0<? extends T> initializer) {
        return new f_2<>(LazyKt.lazy(LazyThreadSafetyMode.values()[mode - 1], initializer));
    }
}
