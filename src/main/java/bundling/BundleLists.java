/*
 * Stores a Bundle list in a Bundle by wrapping it in a Binder. Reading returns that binder, which
 * callers cast back to BundleListBinder to reach the list; the cast works only while the bundle
 * stays in-process.
 */
package bundling;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

/** A list of Bundles stored in a Bundle as a binder. */
public final class BundleLists {
    public static final class BundleListBinder extends Binder {
        public final List<Bundle> list;

        public BundleListBinder(List<Bundle> list) {
            this.list = list;
        }
    }

    public static IBinder readBundleList(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }
}
