// Stand-in for Kronos (com.lyft.kronos, not served here). No NTP server can be reached from this
// machine, so a "sync" takes the device clock as the server time (offset 0) and caches it.
package com.lyft.kronos.internal.ntp;

/** Held by SntpClient; the stand-in client opens no socket and resolves no host. */
public final class DatagramFactoryImpl {
}
