/*
 * Holds a list of URL strings, kept by reference and not copied.
 */
package core;

import java.util.List;

/** A source of URL items. */
public final class UrlListSource {
    public final List<String> items;

    public UrlListSource(List<String> items) {
        this.items = items;
    }
}
