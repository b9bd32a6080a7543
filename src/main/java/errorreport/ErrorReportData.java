package errorreport;

import org.json.JSONException;
import org.json.JSONObject;

/** One SDK error report: the message, when it happened (seconds) and the file it is saved as. */
public final class ErrorReportData {
    public final String filename;
    public final String errorMessage;
    public final Long timestamp;

    public ErrorReportData(String message) {
        this.timestamp = System.currentTimeMillis() / 1000;
        this.errorMessage = message;
        this.filename = "error_log_" + timestamp + ".json";
    }

    /** The report as JSON: {"timestamp": ..., "error_message": ...}; null if it cannot be built. */
    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject();
            object.put("timestamp", timestamp);
            object.put("error_message", errorMessage);
            return object.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
