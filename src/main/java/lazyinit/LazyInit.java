package lazyinit;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import lazyvalue.LazyValue;

/** kotlin.lazy(mode, initializer) under the name the code uses; mode is the ordinal (1 = SYNCHRONIZED). */
public final class LazyInit {
    public static <T> LazyValue<T> of(int mode, Function0<? extends T> initializer) {
        return new LazyValue<>(LazyKt.lazy(LazyThreadSafetyMode.values()[mode - 1], initializer));
    }
}
