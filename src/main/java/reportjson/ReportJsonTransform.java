package reportjson;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.BundleOptionsCodec;
import app.codec.CrashFileCodec;
import encoding.ReportEncoder;
import reports.ReportFile;
import reports.SessionReport;

/**
 * A crash report to JSON and back: {"sdkVersion", "gmpAppId", "installationUuid",
 * "customAttributes": [{"key", "value"}], "files": [{"filename", "contents" (Base64)}]}.
 */
public final class ReportJsonTransform {
    public static final ReportEncoder REPORT_ENCODER = value -> {
        SessionReport report = (SessionReport) value;
        try {
            JSONArray attributes = new JSONArray();
            for (Map.Entry<String, String> attribute : report.customAttributes) {
                attributes.put(new JSONObject().put("key", attribute.getKey()).put("value", attribute.getValue()));
            }
            JSONArray files = new JSONArray();
            for (ReportFile file : report.files) {
                files.put(new JSONObject().put("filename", file.filename)
                        .put("contents", Base64.encodeToString(file.contents, Base64.NO_WRAP)));
            }
            return new JSONObject().put("sdkVersion", report.sdkVersion).put("gmpAppId", report.gmpAppId)
                    .put("installationUuid", report.installationUuid).put("customAttributes", attributes)
                    .put("files", files).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    };

    public String reportToJson(SessionReport report) {
        return REPORT_ENCODER.encode(report);
    }

    /** Reads a report written by reportToJson; unknown names are skipped. */
    public SessionReport reportFromJson(String json) throws IOException {
        try (JsonReader reader = new JsonReader(new StringReader(json))) {
            String sdkVersion = null;
            String gmpAppId = null;
            String installationUuid = null;
            List<Map.Entry<String, String>> attributes = new ArrayList<>();
            List<ReportFile> files = new ArrayList<>();
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "sdkVersion":
                        sdkVersion = reader.nextString();
                        break;
                    case "gmpAppId":
                        gmpAppId = reader.nextString();
                        break;
                    case "installationUuid":
                        installationUuid = reader.nextString();
                        break;
                    case "customAttributes":
                        attributes = parseArray(reader, BundleOptionsCodec.first);
                        break;
                    case "files":
                        files = parseArray(reader, CrashFileCodec.first);
                        break;
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
            return new SessionReport(sdkVersion, gmpAppId, installationUuid, attributes, files);
        }
    }

    /** Reads a JSON array, each element with the parser. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseArray(JsonReader reader, ObjectParser parser) throws IOException {
        List<T> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add((T) parser.readValue(reader));
        }
        reader.endArray();
        return items;
    }

    /** Reads one custom attribute, {"key": ..., "value": ...}, as a key and value entry. */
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
                reader.skipValue();
            }
        }
        reader.endObject();
        if (key == null || value == null) {
            throw new IllegalStateException("Missing required properties:" + (key == null ? " key" : "") + (value == null ? " value" : ""));
        }
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    /** Reads one value of a report. */
    public interface ObjectParser {
        Object readValue(JsonReader reader) throws IOException;
    }
}
