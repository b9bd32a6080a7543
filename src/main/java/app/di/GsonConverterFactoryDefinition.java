package app.di;

public final
class GsonConverterFactoryDefinition extends wg.j_2 implements vg.p_2 {
    public static final GsonConverterFactoryDefinition INSTANCE = new GsonConverterFactoryDefinition();

    public GsonConverterFactoryDefinition() {
        super(2);
    }

    @Override
    public Object o(Object obj,
                    Object obj2) {
        ej.a_2 scope =
                (ej.a_2) obj;
        // The gf.j_2 comes from the scope, so it follows that binding's lifetime.
        gf.j_2 gson = (gf.j_2) scope.a(wg.w_2.a(gf.j_2.class), null, null);
        return new hj.a_2(gson);
    }
}
