// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos.internal;

import com.lyft.kronos.Clock;
import com.lyft.kronos.KronosClock;
import com.lyft.kronos.internal.ntp.SntpServiceImpl;

public final class KronosClockImpl implements KronosClock {
    private final SntpServiceImpl ntpService;
    private final Clock fallbackClock;

    public KronosClockImpl(SntpServiceImpl ntpService, Clock fallbackClock) {
        this.ntpService = ntpService;
        this.fallbackClock = fallbackClock;
    }

    @Override
    public Long getCurrentNtpTimeMs() {
        return ntpService.currentTime();
    }

    @Override
    public boolean sync() {
        return ntpService.sync();
    }

    @Override
    public long getCurrentTimeMs() {
        Long ntpTime = getCurrentNtpTimeMs();
        return ntpTime != null ? ntpTime : fallbackClock.getCurrentTimeMs();
    }

    @Override
    public long getElapsedTimeMs() {
        return fallbackClock.getElapsedTimeMs();
    }
}
