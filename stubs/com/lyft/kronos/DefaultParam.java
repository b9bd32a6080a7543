// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DefaultParam {
    public static final List<String> NTP_HOSTS = Arrays.asList("time.google.com", "time.apple.com", "time.cloudflare.com");
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(6);
    public static final long MIN_WAIT_TIME_BETWEEN_SYNC_MS = TimeUnit.MINUTES.toMillis(1);
    public static final long CACHE_EXPIRATION_MS = TimeUnit.MINUTES.toMillis(1);
    public static final long MAX_NTP_RESPONSE_TIME_MS = TimeUnit.SECONDS.toMillis(5);

    private DefaultParam() {
    }
}
