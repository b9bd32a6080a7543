package functions;

import kotlin.jvm.functions.Function0;

/** A Kotlin function of no argument whose body is {@code produce()}. */
public interface Producer extends Function0<Object> {
    Object produce();

    @Override
    default Object invoke() {
        return produce();
    }
}
