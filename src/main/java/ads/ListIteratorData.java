/*
 * Holds one list iterator as given and adds no state of its own.
 */
package ads;

import java.util.ListIterator;

public final class ListIteratorData {
    public final ListIterator<Object> iterator;

    public ListIteratorData(ListIterator<Object> iterator) {
        this.iterator = iterator;
    }
}
