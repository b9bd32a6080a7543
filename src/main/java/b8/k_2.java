package b8;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null and equality checks under the name the code uses. */
public final class k_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value, String parameter) {
        Intrinsics.checkNotNullParameter(value, parameter);
    }

    public static void n(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
