package kg;

import kotlin.Lazy;

/** kotlin.Lazy under the name the code uses. */
public final class f_2<T> implements Lazy<T> {
    private final Lazy<T> lazy;

    public f_2(Lazy<T> lazy) {
        this.lazy = lazy;
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
