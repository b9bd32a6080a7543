package configstore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One set of remote config values with its fetch time and A/B experiments. */
public class ConfigContainer {
    public final JSONObject configs;
    public final long fetchTime;
    public final JSONArray abtExperiments;

    public ConfigContainer(JSONObject configs, long fetchTime, JSONArray abtExperiments) {
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("configs_key", configs).put("fetch_time_key", fetchTime)
                .put("abt_experiments_key", abtExperiments);
    }

    public static ConfigContainer fromJson(JSONObject json) throws JSONException {
        return new ConfigContainer(json.getJSONObject("configs_key"), json.getLong("fetch_time_key"),
                json.getJSONArray("abt_experiments_key"));
    }
}
