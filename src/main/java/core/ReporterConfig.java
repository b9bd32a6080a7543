/*
 * Pairs an Android context with a version string, both fixed once built; the context is held
 * strongly for as long as this config lives.
 */
package core;

import android.content.Context;

/** What crash reports of the ads code are sent with. */
public final class ReporterConfig {
    public final Context context;
    public final String versionInfo;

    public ReporterConfig(Context context, String versionInfo) {
        this.context = context;
        this.versionInfo = versionInfo;
    }
}
