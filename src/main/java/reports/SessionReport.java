package reports;

import java.util.List;
import java.util.Map;

/** A crash report of one app session. */
public final class SessionReport {
    public final String sdkVersion;
    public final String gmpAppId;
    public final String installationUuid;
    public final List<Map.Entry<String, String>> customAttributes;
    public final List<ReportFile> files;

    public SessionReport(String sdkVersion, String gmpAppId, String installationUuid,
            List<Map.Entry<String, String>> customAttributes, List<ReportFile> files) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.installationUuid = installationUuid;
        this.customAttributes = customAttributes;
        this.files = files;
    }
}
