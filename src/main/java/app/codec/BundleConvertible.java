/*
 * Marks types that a Factory rebuilds from a Bundle.
 */
package app.codec;

/** An object that its Factory restores from a Bundle. */
public interface BundleConvertible {
    interface Factory<T extends BundleConvertible> {
        T fromBundle(android.os.Bundle bundle);
    }
}
