/*
 * Encodes a session report as one JSON object holding sdkVersion, gmpAppId and a files array. It
 * also reads custom attribute objects back as immutable map entries, taking only the key and value
 * fields and rejecting an object that lacks either one.
 */
package reportjson;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.util.AbstractMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import encoding.ReportEncoder;
import reports.ReportFile;
import reports.SessionReport;

/** Crash reports as JSON; files are {"filename", "contents" (Base64)}. */
public final class ReportJsonTransform {
    public static final ReportEncoder REPORT_ENCODER = value -> {
        SessionReport report = (SessionReport) value;
        try {
            JSONArray files = new JSONArray();
            for (ReportFile file : report.files) {
                // NO_WRAP keeps the Base64 text on one line, without the line breaks that the
                // default flags insert every 76 characters.
                files.put(new JSONObject().put("filename", file.filename).put("contents", Base64.encodeToString(file.contents, Base64.NO_WRAP)));
            }
            return new JSONObject().put("sdkVersion", report.sdkVersion).put("gmpAppId", report.gmpAppId).put("files", files).toString();
        } catch (JSONException e) {
            // JSON errors reach callers of encode as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    };

    public String reportToJson(SessionReport report) {
        return REPORT_ENCODER.encode(report);
    }

    /** Reads a custom attribute {"key", "value"} as a map entry. */
    public static Object readItem(JsonReader reader) throws IOException {
        String key = null;
        String value = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("key")) {
                key = reader.nextString();
            } else if (name.equals("value")) {
                value = reader.nextString();
            } else {
                // Unknown names are skipped, so extra fields do not break reading.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (key == null || value == null) {
            // The message names each missing field; for example, it reads "Missing required
            // properties: value" when only key was read.
            throw new IllegalStateException("Missing required properties:" + (key == null ? " key" : "") + (value == null ? " value" : ""));
        }
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    public interface ObjectParser {
        Object readValue(JsonReader reader) throws IOException;
    }
}
