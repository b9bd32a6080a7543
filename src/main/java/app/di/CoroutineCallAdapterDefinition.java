package app.di;

public final class CoroutineCallAdapterDefinition
        extends wg.j_2 implements vg.p_2 {
    public static final CoroutineCallAdapterDefinition INSTANCE =
            new CoroutineCallAdapterDefinition();

    public CoroutineCallAdapterDefinition() {
        super(2);
    }

    @Override
    public Object o(Object obj,
                    Object obj2) {
        // Builds a new pf.c_2 with a null argument and ignores scope and parameters.
        return new pf.c_2(null);
    }
}
