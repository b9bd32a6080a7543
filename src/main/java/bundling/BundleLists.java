package bundling;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.List;

/** Lists of Bundles stored in a Bundle as a binder, so a long list is not copied with the Bundle. */
public final class BundleLists {

    /** The binder that carries a list of Bundles within this process. */
    public static final class BundleListBinder extends Binder {
        public final List<Bundle> list;

        public BundleListBinder(List<Bundle> list) {
            this.list = list;
        }
    }

    private BundleLists() {
    }

    /** The binder stored under key, or null. */
    public static IBinder readBundleList(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }

    /** The Bundles that the binder carries. */
    public static List<Bundle> getList(IBinder binder) {
        if (!(binder instanceof BundleListBinder)) {
            throw new IllegalArgumentException("Not a bundle list binder: " + binder);
        }
        return ((BundleListBinder) binder).list;
    }
}
