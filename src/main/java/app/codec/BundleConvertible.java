package app.codec;

import android.os.Bundle;

/** An object that can be restored from a Bundle by its Factory. */
public interface BundleConvertible {

    /** Restores an instance from the Bundle it was stored in. */
    interface Factory<T extends BundleConvertible> {
        T fromBundle(Bundle bundle);
    }
}
