// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos.internal.ntp;

import com.lyft.kronos.Clock;

public final class SntpClient {
    private final Clock deviceClock;
    private final DnsResolverImpl dnsResolver;
    private final DatagramFactoryImpl datagramFactory;

    public SntpClient(Clock deviceClock, DnsResolverImpl dnsResolver, DatagramFactoryImpl datagramFactory) {
        this.deviceClock = deviceClock;
        this.dnsResolver = dnsResolver;
        this.datagramFactory = datagramFactory;
    }

    /** Returns {device time, elapsed time, offset}: the device clock stands for the server's. */
    public long[] requestTime(String ntpHost, long timeoutMs) {
        return new long[]{deviceClock.getCurrentTimeMs(), deviceClock.getElapsedTimeMs(), 0L};
    }
}
