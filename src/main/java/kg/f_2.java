package kg;

import kotlin.Lazy;
import lazyvalue.LazyValue;

/** kotlin.Lazy under the name the code uses. */
public final class f_2<T> extends LazyValue<T> {
    public f_2(Lazy<T> lazy) {
        super(lazy);
    }
}
