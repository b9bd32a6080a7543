/* Stand-in for Firebase Performance's remote config manager (not served): a and b are its
 * fetch-and-activate success and failure listeners, under the names the project calls. */
package com.google.firebase.perf.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RemoteConfigManager {
    private final Map<String, String> activatedValues;
    public final Map<String, String> allRcConfigMap = new ConcurrentHashMap<>();
    public long firebaseRemoteConfigLastFetchTimestampMs;

    public RemoteConfigManager(Map<String, String> activatedValues, long lastFetchTimestampMs) {
        this.activatedValues = activatedValues;
        this.firebaseRemoteConfigLastFetchTimestampMs = lastFetchTimestampMs;
    }

    /** Takes over the activated values. */
    public static void a(RemoteConfigManager manager, Boolean activated) {
        manager.allRcConfigMap.clear();
        manager.allRcConfigMap.putAll(manager.activatedValues);
    }

    /** Clears the fetch time, so the next read fetches again. */
    public static void b(RemoteConfigManager manager, Exception e) {
        manager.firebaseRemoteConfigLastFetchTimestampMs = 0;
    }
}
