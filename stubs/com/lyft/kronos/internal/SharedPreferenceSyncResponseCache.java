// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos.internal;

import android.content.SharedPreferences;

/** Keeps the last sync (device time, elapsed time, offset) in the given preferences. */
public final class SharedPreferenceSyncResponseCache {
    private final SharedPreferences sharedPreferences;

    public SharedPreferenceSyncResponseCache(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public long getCurrentTime() {
        return sharedPreferences.getLong("com.lyft.kronos.cached_current_time", 0L);
    }

    public long getElapsedTime() {
        return sharedPreferences.getLong("com.lyft.kronos.cached_elapsed_time", 0L);
    }

    public long getCurrentOffset() {
        return sharedPreferences.getLong("com.lyft.kronos.cached_offset", 0L);
    }

    public void save(long currentTime, long elapsedTime, long offset) {
        sharedPreferences.edit().putLong("com.lyft.kronos.cached_current_time", currentTime)
                .putLong("com.lyft.kronos.cached_elapsed_time", elapsedTime)
                .putLong("com.lyft.kronos.cached_offset", offset).apply();
    }
}
