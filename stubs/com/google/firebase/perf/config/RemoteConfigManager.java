package com.google.firebase.perf.config;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Firebase Performance's remote config manager (firebase-perf is not served here).
 * {@code a} and {@code b} are the two listeners of its fetch-and-activate call, under the names
 * the project's code calls them by.
 */
public class RemoteConfigManager {
    /** The values the remote config holds once activated. */
    private final Map<String, String> activatedValues;
    /** The values Performance reads its settings from. */
    public final Map<String, String> allRcConfigMap = new ConcurrentHashMap<>();
    public long firebaseRemoteConfigLastFetchTimestampMs;

    public RemoteConfigManager(Map<String, String> activatedValues, long lastFetchTimestampMs) {
        this.activatedValues = activatedValues;
        this.firebaseRemoteConfigLastFetchTimestampMs = lastFetchTimestampMs;
    }

    /** Fetch-and-activate succeeded: takes over the activated values. */
    public static void a(RemoteConfigManager manager, Boolean activated) {
        manager.allRcConfigMap.clear();
        manager.allRcConfigMap.putAll(manager.activatedValues);
    }

    /** Fetch-and-activate failed: warns and clears the fetch time, so the next read fetches again. */
    public static void b(RemoteConfigManager manager, Exception exception) {
        Log.w("FirebasePerformance", "Call to Remote Config failed: " + exception
                + ". This may cause a degraded experience with Firebase Performance.");
        manager.firebaseRemoteConfigLastFetchTimestampMs = 0;
    }
}
