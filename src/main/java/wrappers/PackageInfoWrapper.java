/*
 * Holds a Context so it can ask PackageManager about the app's own package.
 */
package wrappers;

import android.content.Context;
import android.os.Build;

/** Facts about the app's package. */
public final class PackageInfoWrapper {
    private final Context context;

    private PackageInfoWrapper(Context context) {
        this.context = context;
    }

    public static PackageInfoWrapper from(Context context) {
        return new PackageInfoWrapper(context);
    }

    /** Whether the app runs as an instant app. */
    public boolean isFlagged() {
        // Below API 26 the answer is false without a call, since PackageManager has no
        // isInstantApp there.
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
