/*
 * Compares two SnapService items by getPosition() using compareValues, which ranks a null position
 * before any non-null one.
 */
package app.home;

import java.util.Comparator;

import ixvelio.app.remove.data.SnapService;

/** Orders services by their position. */
public final class ServicePositionComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((SnapService) first).getPosition(), ((SnapService) second).getPosition());
    }
}
