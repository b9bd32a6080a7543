/*
 * Koin definition that ignores both arguments and returns a new SplashViewModel on each call.
 * INSTANCE is the one shared lambda object.
 */
package app.di;

import splash.SplashViewModel;

public final class SplashViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final SplashViewModelDefinition INSTANCE = new SplashViewModelDefinition();

    public SplashViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        // Needs nothing from the scope.
        return new SplashViewModel();
    }
}
