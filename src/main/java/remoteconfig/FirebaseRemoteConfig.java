package remoteconfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import abt.FirebaseABTesting;
import configstore.ConfigCacheClient;

/** Remote config state: the fetched and the activated values, and the A/B experiments they carry. */
public class FirebaseRemoteConfig {
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedConfigsCache;
    /** Null when A/B testing is not in the app. */
    public final FirebaseABTesting firebaseAbt;

    public FirebaseRemoteConfig(Executor executor, ConfigCacheClient fetchedConfigsCache,
            ConfigCacheClient activatedConfigsCache, FirebaseABTesting firebaseAbt) {
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
        this.activatedConfigsCache = activatedConfigsCache;
        this.firebaseAbt = firebaseAbt;
    }

    /** Each experiment object becomes a map of its keys to their values as strings. */
    public static List<Map<String, String>> toExperimentInfoMaps(JSONArray abtExperiments) throws JSONException {
        List<Map<String, String>> experimentInfoMaps = new ArrayList<>();
        for (int index = 0; index < abtExperiments.length(); index++) {
            Map<String, String> experimentInfo = new HashMap<>();
            JSONObject experiment = abtExperiments.getJSONObject(index);
            Iterator<String> keys = experiment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                experimentInfo.put(key, experiment.getString(key));
            }
            experimentInfoMaps.add(experimentInfo);
        }
        return experimentInfoMaps;
    }
}
