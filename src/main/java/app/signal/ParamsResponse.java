/*
 * Reads one JSON object from a JsonReader. It keeps the string under "params" and copies the
 * entries of the "signal_dictionary" object into a Bundle. Other keys are skipped, and paramsJson
 * is left for the caller to fill in.
 */
package app.signal;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ParamsResponse {
    public final String rawParams;
    public String paramsJson;
    public Bundle signalBundle = new Bundle();

    public ParamsResponse(JsonReader jsonReader) throws IOException {
        HashMap map = new HashMap();
        // rawParams stays an empty string when the object has no "params" key.
        String rawParams = "";
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            if (name == null) name = "";
            // Dispatch is by hash code, but each case confirms the name with equals, so another
            // name that shares a hash is skipped instead of misread.
            switch (name.hashCode()) {
                case -995427962: {
                    if (!name.equals("params")) {
                        jsonReader.skipValue();
                        break;
                    }
                    rawParams = jsonReader.nextString();
                    break;
                }
                case -271442291: {
                    if (!name.equals("signal_dictionary")) {
                        jsonReader.skipValue();
                        break;
                    }
                    // A repeated "signal_dictionary" key replaces the earlier map rather than
                    // merging with it.
                    map = new HashMap();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        // nextString accepts strings and numbers; a nested object, a boolean or a
                        // null value here throws IllegalStateException.
                        map.put(jsonReader.nextName(), jsonReader.nextString());
                    }
                    jsonReader.endObject();
                    break;
                }
                default:
                    jsonReader.skipValue();
            }
        }
        this.rawParams = rawParams;
        // Closing the top-level object after the loop checks that the object ended where expected.
        jsonReader.endObject();
        for (Map.Entry entry : (Iterable<Map.Entry>) map.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) continue;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            this.signalBundle.putString(key, value);
        }
    }
}
