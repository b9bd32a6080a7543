package app.di;

/**
 * Ignores both arguments and builds a new value on every call.
 */
public final class GsonDefinition extends wg.j_2 implements vg.p_2 {
    public static final GsonDefinition INSTANCE = new GsonDefinition();

    public GsonDefinition() {
        super(2);
    }

    @Override
    public Object o(Object obj,
                    Object obj2) {
        return new gf.k_2().a();
    }
}
