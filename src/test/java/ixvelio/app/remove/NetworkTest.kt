/*
 * Runs the application against a StubBackend on port 8089 and checks the network wiring through
 * the global Koin container. It covers the types Koin binds, the one-time device-token
 * registration recorded in shared preferences, the bearer token sent and renewed after a 401, and
 * the timeouts and upload callbacks that enhance calls get. The backend starts before each test
 * and stops after it, along with Koin. The application's start registers on its own, so tests that
 * read registrations or tokens first wait for that to settle, and work on other threads is polled
 * with a deadline.
 */
package ixvelio.app.remove

import app.network.ApiService
import app.repository.SubscriptionRepository
import app.repository.BitmapHandler
import app.billing.BillingUpdateListener
import app.remove.base.BaseViewModel
import app.premium.billing.PremiumPlanViewModel
import app.enhance.coroutine.EnhanceImageViewModel
import app.home.HomeViewModel
import app.network.UploadListener
import backend.StubBackend
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val backend = StubBackend(8089)
    private val app = RuntimeEnvironment.getApplication() as IxveLioApplication
    /**
     * The checks below read the app's flags and tokens back from this preferences file.
     */
    private val prefs = app.getSharedPreferences("snap_edit", 0)
    /**
     * This is a getter rather than a stored value, so each use reads the container of the current
     * application start instead of one stopped earlier.
     */
    private val api: ApiService get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        backend.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /**
     * Polls cond every 50 ms and fails with the given name once 15 seconds pass without it
     * holding; a cond that already holds returns at once without sleeping.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    /**
     * Counts only register_token posts whose referrer field equals the given text, which leaves
     * out calls from other start-ups that use a different referrer.
     */
    private fun registrations(referrer: String) =
        backend.requests().filter { it.path == "api/apps/register_token.php" && it.fields["referrer"] == referrer }

    /**
     * onCreate's install-referrer branch (no referrer service here) registers with "" on its own: let it
     * finish. Earlier tests' apps may still send their start-up calls here too; the checks allow for that.
     */
    private fun settleStartupRegistration() =
        waitFor("start-up registration") { prefs.getBoolean("REGISTERED_DEVICE_TOKEN", false) }

    @Test
    fun koinBindsEverythingTheScreensResolve() {
        val koin = GlobalContext.get()
        listOf(splash.SplashViewModel::class, HomeViewModel::class, settings.SettingsViewModel::class,
            editor.EditPhotoViewModel::class, remove.ClickRemoveViewModel::class,
            EnhanceImageViewModel::class, anime.AnimeResultViewModel::class,
            PremiumPlanViewModel::class, media.MediaViewModel::class, restyle.RestyleViewModel::class,
            gallery.GalleryViewModel::class, share.ShareViewModel::class, BaseViewModel::class,
            ApiService::class, startup.StartupTask::class, data.MediaRepository::class, coil.ImageLoader::class,
            BillingUpdateListener::class, com.google.gson.Gson::class)
            .forEach { assertTrue(it.java.isInstance(koin.get<Any>(it))) }
        // Each pair resolves to one shared object, so state written through one type is seen
        // through the other.
        assertSame(koin.get<data.LocalRepository>(), koin.get<BitmapHandler>())
        assertSame(koin.get<data.SettingsRepository>(), koin.get<SubscriptionRepository>())
        // Retrofit's base URL must match the base_endpoint string resource exactly, including any
        // trailing slash.
        assertEquals(app.getString(R.string.base_endpoint), koin.get<retrofit2.Retrofit>().baseUrl().toString())
    }

    @Test
    fun registerTokenPostsFormOnceAndSetsFlag() {
        settleStartupRegistration()
        // The start-up run registered with an empty referrer; removing the flag afterwards lets
        // registerToken post again.
        assertTrue(registrations("").isNotEmpty())
        prefs.edit().remove("REGISTERED_DEVICE_TOKEN").commit()

        // The referrer is stored at once, while the POST and the flag come later from another
        // thread, hence the wait.
        app.registerToken("utm_source=x")
        assertEquals("utm_source=x", prefs.getString("REFERRER", null))
        waitFor("registration") {
            registrations("utm_source=x").isNotEmpty() && prefs.getBoolean("REGISTERED_DEVICE_TOKEN", false)
        }
        // single() fails if the same referrer was posted twice, which makes this the check that
        // the form is sent only once.
        val sent = registrations("utm_source=x").single()
        assertEquals("POST", sent.method)
        assertEquals(200, sent.status)
        // Each expected form field is asserted with its name as the message, so a failure says
        // which field differed.
        listOf("token_id" to "", "code" to "99702", "package" to "ads", "version" to "3.4.2",
            "country" to "US", "install_from_store" to "false")
            .forEach { (k, v) -> assertEquals(k, v, sent.fields[k]) }

        // With the flag set again, a second call still stores its referrer but sends nothing; the
        // one-second sleep gives any request time to reach the backend before the check that none
        // did.
        app.registerToken("utm_source=y")
        Thread.sleep(1000)
        assertEquals("utm_source=y", prefs.getString("REFERRER", null))
        assertTrue(registrations("utm_source=y").isEmpty())
    }

    @Test
    fun backendCallsCarryTokenAndRetryOnceAfter401() {
        settleStartupRegistration()
        val styles = runBlocking { api.getRestyleStyles().await() }
        assertEquals(4, styles.body()!!.styles!!.size)
        val first = backend.requests().last { it.path == "api/v1/restyle/styles" }
        // The Authorization header must carry exactly the access token that start-up stored.
        assertEquals("Bearer " + prefs.getString("ACCESS_TOKEN", null), first.headers["authorization"])

        // The backend does not accept this token, so the next call gets a 401; counting requests
        // from here isolates that call's tries.
        prefs.edit().putString("ACCESS_TOKEN", "stale").commit()
        val before = backend.requests().size
        assertTrue(runBlocking { api.getAnimeStyles().await() }.isSuccessful)
        val tries = backend.requests().drop(before).filter { it.path == "api/imagen/v1/styles" }
        // Exactly one retry: the first try sends the stale token and gets 401, then a renewed
        // token is stored, and the second try sends it and gets 200.
        assertEquals(listOf(401, 200), tries.map { it.status })
        assertEquals("Bearer stale", tries[0].headers["authorization"])
        val renewed = prefs.getString("ACCESS_TOKEN", null)!!
        assertNotEquals("stale", renewed)
        assertEquals("Bearer $renewed", tries[1].headers["authorization"])
    }

    @Test
    fun enhanceCallsGetLongerTimeoutsAndReportUploadProgress() {
        settleStartupRegistration()
        val seen = mutableMapOf<String, List<Int>>()
        // Copies the app's client and adds an interceptor that records the chain's connect, read
        // and write timeouts per path and answers 204 itself, so nothing goes out and the recorded
        // timeouts are those set before it runs.
        val client = GlobalContext.get().get<OkHttpClient>().newBuilder().addInterceptor { chain ->
            seen[chain.request().url.encodedPath] =
                listOf(chain.connectTimeoutMillis(), chain.readTimeoutMillis(), chain.writeTimeoutMillis())
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("")
                .body("".toResponseBody()).build()
        }.build()
        for (path in listOf("api/v2/enhance", "api/v2/pro/enhance", "api/v1/restyle"))
            client.newCall(Request.Builder().url("http://127.0.0.1:8089/$path").build()).execute().close()
        // Both enhance paths get 20,000 ms for all three timeouts, and restyle gets 10,000 ms.
        assertEquals(mapOf("/api/v2/enhance" to listOf(20000, 20000, 20000),
            "/api/v2/pro/enhance" to listOf(20000, 20000, 20000),
            "/api/v1/restyle" to listOf(10000, 10000, 10000)), seen)

        val events = mutableListOf<String>()
        val listener = object : UploadListener {
            override fun onStart() { synchronized(events) { events += "start" } }
            override fun onFinish() { synchronized(events) { events += "finish" } }
        }
        prefs.edit().putLong("ACCESS_TOKEN_EXPIRED_AT", 0).commit() // a token of this app, not a stale one
        // A 4×4 RGB image encoded as PNG gives the multipart upload a real body.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }
        val response = runBlocking {
            api.enhanceImage(MultipartBody.Part.createFormData("imageData", "a.png", png.toByteArray().toRequestBody()),
                MultipartBody.Part.createFormData("scale", "2"), listener).await()
        }
        assertTrue(response.isSuccessful)
        // The listener hears start and then finish, once each; its callbacks may come from another
        // thread, hence the synchronized list.
        assertEquals(listOf("start", "finish"), synchronized(events) { events.toList() })
    }
}
