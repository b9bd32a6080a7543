/*
 * Stand-in for the Google Mobile Ads crash reporter (the ads SDK is not served here): reports are
 * logged and kept in memory instead of being sent to Google.
 */
package core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class CrashReporter {
    private static CrashReporter instance;

    public final String versionInfo;
    public final List<String> reports = new ArrayList<>();

    private CrashReporter(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public static synchronized CrashReporter obtain(Context context, String versionInfo) {
        if (instance == null) {
            instance = new CrashReporter(versionInfo);
        }
        return instance;
    }

    public synchronized void report(Throwable error, String where) {
        Log.w("CrashReporter", where, error);
        reports.add(where + ": " + error);
    }
}
