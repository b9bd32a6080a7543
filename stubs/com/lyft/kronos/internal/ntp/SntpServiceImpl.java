// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos.internal.ntp;

import com.lyft.kronos.Clock;
import com.lyft.kronos.SyncListener;

import java.util.List;

public final class SntpServiceImpl {
    private final SntpClient sntpClient;
    private final Clock deviceClock;
    private final SntpResponseCacheImpl responseCache;
    private final SyncListener ntpSyncListener;
    private final List<String> ntpHosts;
    private final long requestTimeoutMs;
    private final long minWaitTimeBetweenSyncMs;
    private final long cacheExpirationMs;
    private final long maxNtpResponseTimeMs;

    public SntpServiceImpl(SntpClient sntpClient, Clock deviceClock, SntpResponseCacheImpl responseCache,
                           SyncListener ntpSyncListener, List<String> ntpHosts, long requestTimeoutMs,
                           long minWaitTimeBetweenSyncMs, long cacheExpirationMs, long maxNtpResponseTimeMs) {
        this.sntpClient = sntpClient;
        this.deviceClock = deviceClock;
        this.responseCache = responseCache;
        this.ntpSyncListener = ntpSyncListener;
        this.ntpHosts = ntpHosts;
        this.requestTimeoutMs = requestTimeoutMs;
        this.minWaitTimeBetweenSyncMs = minWaitTimeBetweenSyncMs;
        this.cacheExpirationMs = cacheExpirationMs;
        this.maxNtpResponseTimeMs = maxNtpResponseTimeMs;
    }

    /** Asks the hosts in order and caches the first answer. */
    public synchronized boolean sync() {
        for (String host : ntpHosts) {
            long start = deviceClock.getElapsedTimeMs();
            long[] response = sntpClient.requestTime(host, requestTimeoutMs);
            long responseTime = deviceClock.getElapsedTimeMs() - start;
            if (responseTime <= maxNtpResponseTimeMs) {
                responseCache.update(response);
                if (ntpSyncListener != null) {
                    ntpSyncListener.onSuccess(response[2], responseTime);
                }
                return true;
            }
        }
        return false;
    }

    /** The synced time now, or null when nothing is cached or the cache has expired. */
    public Long currentTime() {
        long[] response = responseCache.get();
        if (response == null) {
            return null;
        }
        long sinceSync = deviceClock.getElapsedTimeMs() - response[1];
        if (sinceSync >= cacheExpirationMs) {
            return null;
        }
        return response[0] + response[2] + sinceSync;
    }
}
