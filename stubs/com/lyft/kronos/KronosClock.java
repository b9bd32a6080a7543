// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos;

public interface KronosClock extends Clock {
    /** The synced time, or null when no sync has succeeded or the cached one has expired. */
    Long getCurrentNtpTimeMs();

    /** Blocking sync; true when a host answered. */
    boolean sync();
}
