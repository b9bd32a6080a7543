package kg;

import kotlin.Unit;

/** Kotlin's Unit value under the name the code uses. */
public final class m_2 {
    public static final Unit a = Unit.INSTANCE;
}
