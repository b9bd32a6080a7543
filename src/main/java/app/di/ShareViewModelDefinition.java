/*
 * Koin definition that casts the first argument to a Scope and ignores the second. On each call it
 * builds a new ShareViewModel from the Android Application held by that scope.
 */
package app.di;

import share.ShareViewModel;

public final class ShareViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ShareViewModelDefinition INSTANCE = new ShareViewModelDefinition();

    public ShareViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        return new ShareViewModel(org.koin.android.ext.koin.ModuleExtKt.androidApplication(scope));
    }
}
