/*
 * Static Java entry points to Kotlin's sortedWith and take, both returning new lists; take gives
 * at most count leading items and throws on a negative count.
 */
package listops;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's collection functions under the name the code uses. */
public final class ListOps {
    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int count) {
        return CollectionsKt.take(items, count);
    }
}
