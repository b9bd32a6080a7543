/*
 * Holds the executor and the two config caches that other steps share; for example,
 * ActivateContinuation writes to activatedConfigsCache and continues on executor.
 * toExperimentInfoMaps turns a JSON array of experiment objects into a list of string maps, one
 * map per object, keeping every key.
 */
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

/** Remote config state: fetched and activated values; firebaseAbt is null without A/B testing. */
public class FirebaseRemoteConfig {
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedConfigsCache;
    public final FirebaseABTesting firebaseAbt;

    public FirebaseRemoteConfig(Executor executor, ConfigCacheClient fetchedConfigsCache, ConfigCacheClient activatedConfigsCache, FirebaseABTesting firebaseAbt) {
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
        this.activatedConfigsCache = activatedConfigsCache;
        this.firebaseAbt = firebaseAbt;
    }

    public static List<Map<String, String>> toExperimentInfoMaps(JSONArray experiments) throws JSONException {
        List<Map<String, String>> maps = new ArrayList<>();
        // An empty array gives an empty list, and an element that is not an object makes
        // getJSONObject throw JSONException.
        for (int i = 0; i < experiments.length(); i++) {
            Map<String, String> map = new HashMap<>();
            JSONObject experiment = experiments.getJSONObject(i);
            for (Iterator<String> keys = experiment.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns non-string values into text, so 5 becomes "5" and a nested
                // object becomes its JSON text.
                map.put(key, experiment.getString(key));
            }
            maps.add(map);
        }
        return maps;
    }
}
