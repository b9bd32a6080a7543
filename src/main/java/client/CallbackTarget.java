/*
 * Single-method callback that receives a loaded payload of any type.
 */
package client;

/** Told about a loaded payload. */
public interface CallbackTarget {
    void onLoaded(Object payload);
}
