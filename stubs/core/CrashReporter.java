/* Stand-in for the Google Mobile Ads crash reporter (not served): reports are kept in memory, not sent. */
package core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();
    public final List<String> reports = new ArrayList<>();

    public static CrashReporter obtain(Context context, String versionInfo) {
        return instance;
    }

    public synchronized void report(Throwable error, String where) {
        reports.add(where + ": " + error);
    }
}
