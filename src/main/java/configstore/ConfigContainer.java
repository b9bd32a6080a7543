/*
 * Holds the fetched configs, the fetch time and the experiment list, with a JSON round trip
 * through the keys configs, fetch_time and abt_experiments.
 */
package configstore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject configs;
    public final long fetchTime;
    public final JSONArray abtExperiments;

    public ConfigContainer(JSONObject configs, long fetchTime, JSONArray abtExperiments) {
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
    }

    String toJson() throws JSONException {
        return new JSONObject().put("configs", configs).put("fetch_time", fetchTime).put("abt_experiments", abtExperiments).toString();
    }

    static ConfigContainer fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        // All three keys are required; a missing one, or text that is not a JSON object, throws
        // JSONException.
        return new ConfigContainer(json.getJSONObject("configs"), json.getLong("fetch_time"), json.getJSONArray("abt_experiments"));
    }
}
