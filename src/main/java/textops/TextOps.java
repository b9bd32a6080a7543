/*
 * Forwards to Kotlin's split, letting mask bits select default arguments.
 */
package textops;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.split with its default arguments, under the name the code uses. */
public final class TextOps {
    public static List<String> split$default(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        // Bit 2 forces ignoreCase false and bit 4 forces limit 0; mask 6 applies both.
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) == 0 ? limit : 0);
    }
}
