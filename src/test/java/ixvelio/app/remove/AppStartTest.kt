/*
 * Checks that starting the application under Robolectric wires everything at once: the application
 * class's static instance holds the Robolectric application, a ReleaseTree is planted in Timber,
 * and Koin can supply an ApiService. Stopping Koin after the test clears the global container so
 * the next application start can register it again.
 */
package ixvelio.app.remove

import app.network.ApiService
import logging.ReleaseTree
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun startWiresInstanceLoggingAndKoin() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, IxveLioApplication.instance)
        assertTrue(Timber.forest().any { it is ReleaseTree })
        assertNotNull(GlobalContext.get().get<ApiService>())
    }
}
