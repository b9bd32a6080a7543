/*
 * Does nothing and returns Unit; callers can share the single INSTANCE.
 */
package app.home;

import kotlin.Unit;

public final class HomeNoOpLambda extends wg.j_2 implements vg.a_2 {
    public static final HomeNoOpLambda INSTANCE = new HomeNoOpLambda();

    public HomeNoOpLambda() {
        super(0);
    }

    @Override // vg.a_2
    public final Object d() {
        return Unit.INSTANCE;
    }
}
