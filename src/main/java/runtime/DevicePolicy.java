/*
 * Each permission answer comes from a check on the given context at call time. Restriction parses
 * the URL and looks its host up in restrictedHosts, which any thread may change while lookups run.
 */
package runtime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** What the ads code may do on this device and which URLs it must not serve. */
public final class DevicePolicy {
    /** Hosts whose requests get no signals. */
    public final Set<String> restrictedHosts = new CopyOnWriteArraySet<>();

    /** The advertising id may be used when the app holds the AD_ID permission. */
    public boolean isAllowed(Context context) {
        return context.checkCallingOrSelfPermission("com.google.android.gms.permission.AD_ID")
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRestricted(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && restrictedHosts.contains(host);
    }
}
