/*
 * Wraps a loaded payload of any type in a holder that never changes.
 */
package core;

/** A loaded ad response. */
public final class LoadedResult {
    public final Object payload;

    public LoadedResult(Object payload) {
        this.payload = payload;
    }
}
