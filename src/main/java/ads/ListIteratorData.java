package ads;

import java.util.ListIterator;

/** A list iterator that cannot change its list. */
public interface ListIteratorData extends ListIterator<Object> {
}
