/*
 * Holds one error message, its creation time in whole seconds, and a file name built from that
 * time. The toString method gives the JSON body of the report.
 */
package errorreport;

import org.json.JSONException;
import org.json.JSONObject;

/** An SDK error report: message, time in seconds, and the file it is saved as. */
public final class ErrorReportData {
    public final String filename;
    public final String errorMessage;
    public final Long timestamp;

    public ErrorReportData(String message) {
        // Integer division drops the milliseconds: 12999 ms gives 12 and the file name
        // error_log_12.json, so two reports in the same second share a name.
        timestamp = System.currentTimeMillis() / 1000;
        errorMessage = message;
        filename = "error_log_" + timestamp + ".json";
    }

    @Override
    public String toString() {
        try {
            // A null errorMessage leaves the key out, because JSONObject.put with a null value
            // removes the key.
            return new JSONObject().put("timestamp", timestamp).put("error_message", errorMessage).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
