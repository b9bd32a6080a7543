/*
 * Holds the fields of one report that the JSON encoder writes; the files list is kept as the same
 * list that was passed in.
 */
package reports;

import java.util.List;

/** A crash report of one app session. */
public final class SessionReport {
    public final String sdkVersion;
    public final String gmpAppId;
    public final List<ReportFile> files;

    public SessionReport(String sdkVersion, String gmpAppId, List<ReportFile> files) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.files = files;
    }
}
