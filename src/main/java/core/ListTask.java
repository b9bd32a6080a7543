/*
 * Pairs a list of string items with an int kind, both fixed at construction; the list is kept by
 * reference, not copied.
 */
package core;

import java.util.List;

/** A signal of a list of items. */
public final class ListTask {
    public final List<String> items;
    public final int kind;

    public ListTask(List<String> items, int kind) {
        this.items = items;
        this.kind = kind;
    }
}
