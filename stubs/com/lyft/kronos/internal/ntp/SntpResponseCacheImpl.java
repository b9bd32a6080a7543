// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos.internal.ntp;

import com.lyft.kronos.Clock;
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache;

public final class SntpResponseCacheImpl {
    private final SharedPreferenceSyncResponseCache syncResponseCache;
    private final Clock deviceClock;

    public SntpResponseCacheImpl(SharedPreferenceSyncResponseCache syncResponseCache, Clock deviceClock) {
        this.syncResponseCache = syncResponseCache;
        this.deviceClock = deviceClock;
    }

    public void update(long[] response) {
        syncResponseCache.save(response[0], response[1], response[2]);
    }

    /** The cached response, or null when none is stored or the device has rebooted since. */
    public long[] get() {
        long currentTime = syncResponseCache.getCurrentTime();
        long elapsedTime = syncResponseCache.getElapsedTime();
        if (currentTime == 0L || elapsedTime > deviceClock.getElapsedTimeMs()) {
            return null;
        }
        return new long[]{currentTime, elapsedTime, syncResponseCache.getCurrentOffset()};
    }
}
