/*
 * Runs one of three deferred jobs chosen by kind, and reads source as the type that job expects.
 * Kind 0 collects view signals from a ViewSignalProvider. Kind 1 gathers a DeviceInfo snapshot
 * from a DeviceInfoSource. Any other kind wraps a UrlListSource's items in a ListTask. The caller
 * must pair each kind with a matching source, or the cast throws ClassCastException when call
 * runs.
 */
package app.signal;

import android.content.pm.ApplicationInfo;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.concurrent.Callable;

import core.DeviceInfo;
import core.DeviceInfoSource;
import core.ListTask;
import core.UrlListSource;
import runtime.AdServices;
import util.DeviceUtils;
import wrappers.PackageInfoWrapper;

public final class CallableFactory implements Callable {
    public final Object source;
    public final int kind;

    public CallableFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object call() {
        // The default branch is listed first, but it only catches kinds other than 0 and 1; for
        // example, kind 5 builds a ListTask with the source's items.
        switch (kind) {
            default: return new ListTask(((UrlListSource) source).items, 1);
            case 1: {
                DeviceInfoSource infoSource = (DeviceInfoSource) source;
                boolean withinUserChoicePeriod = PackageInfoWrapper.from(infoSource.context).isFlagged();
                boolean isAdvertisingIdAllowed = AdServices.instance.deviceUtils.isAllowed(infoSource.context);
                String buildType = infoSource.config.buildType;
                boolean isAtLeastIceCreamSandwich = DeviceUtils.isSupported();
                ApplicationInfo applicationInfo = infoSource.context.getApplicationInfo();
                // targetSdkVersion stays 0 when the context reports no ApplicationInfo.
                int targetSdkVersion = 0;
                if (applicationInfo != null) {
                    targetSdkVersion = applicationInfo.targetSdkVersion;
                }
                // The remote and local versions are read for the same module name and passed into
                // DeviceInfo side by side.
                int loaderApiVersion = DynamiteModule.getRemoteVersion(infoSource.context, "com.google.android.gms.ads.dynamite");
                int localApiVersion = DynamiteModule.getLocalVersion(infoSource.context, "com.google.android.gms.ads.dynamite");
                return new DeviceInfo(withinUserChoicePeriod, isAdvertisingIdAllowed, buildType,
                        isAtLeastIceCreamSandwich, targetSdkVersion, loaderApiVersion, localApiVersion);
            }
            case 0: return ((ViewSignalProvider) source).getViewSignals();

        }
    }
}
