/*
 * Holds the clock and starts its background sync when run is called.
 */
package startup

import com.lyft.kronos.KronosClock

/**
 * Work the app starts once Koin is up: it syncs the NTP clock in the background, so the first
 * backend token (TokenProvider) is stamped with synced time instead of waiting for a sync.
 */
class StartupTask(private val clock: KronosClock) {
    fun run() {
        // Returns at once.
        clock.syncInBackground()
    }
}
