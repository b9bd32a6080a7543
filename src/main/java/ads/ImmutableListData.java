/*
 * One shared iterator over the empty list, so hasNext is always false.
 */
package ads;

public final class ImmutableListData {
    public static final ListIteratorData EMPTY_ITERATOR = new ListIteratorData(ImmutableArrayData.EMPTY.listIterator());
}
