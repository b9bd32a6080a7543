// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos.internal;

import android.os.SystemClock;

import com.lyft.kronos.Clock;

public final class AndroidSystemClock implements Clock {
    @Override
    public long getCurrentTimeMs() {
        return System.currentTimeMillis();
    }

    @Override
    public long getElapsedTimeMs() {
        return SystemClock.elapsedRealtime();
    }
}
