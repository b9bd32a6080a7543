// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos;

public interface Clock {
    long getCurrentTimeMs();

    long getElapsedTimeMs();
}
