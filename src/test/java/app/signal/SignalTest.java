/*
 * Exercises the signal path under Robolectric. SignalFetcher runs a SignalRequest through a
 * SignalService and yields a ParamsResponse future, built from the request's extras and URL or,
 * for a restricted host, a fallback bundle with a uid, in which case the service never starts. The
 * same request also goes through the SignalProviderFactory and SignalFetcherFactory wiring, device
 * info comes from a CallableFactory, UriBatchCallback pings click URLs, and ResponseDispatcher
 * posts results to a Handler. Koin is stopped after every test so the next one can start its own.
 */
package app.signal;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

/** Ad signal collection, URL pings and response delivery. */
@RunWith(RobolectricTestRunner.class)
public class SignalTest {
    /**
     * Runs each task on the calling thread, so futures and callbacks built with it complete before
     * the call that schedules them returns.
     */
    private final Executor direct = MoreExecutors.directExecutor();

    @After public void tearDown() { GlobalContext.INSTANCE.stopKoin(); }

    private core.SignalService service() {
        return new core.SignalService(new core.SignalRequestState(), Executors.newSingleThreadScheduledExecutor(), direct);
    }

    /**
     * Casts the untyped future and waits at most two seconds, so a result that never arrives fails
     * the test instead of hanging it.
     */
    private static ParamsResponse await(Object future) throws Exception {
        return (ParamsResponse) ((core.FutureResult) future).get(2, TimeUnit.SECONDS);
    }

    @Test public void signalsAreCollectedDirectlyThroughTheGraphOrByFallback() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        core.SignalRequest req = new core.SignalRequest(extras, "https://ads.example/r");
        ParamsResponse r = await(new SignalFetcher(direct, service()).apply(req));
        assertEquals("https://ads.example/r", r.rawParams);
        assertEquals("v", r.signalBundle.getString("k"));
        // The single extra k=v appears three ways: the URL as rawParams, the bundle itself, and
        // the bundle as JSON text.
        assertEquals("{\"k\":\"v\"}", r.paramsJson);

        core.DefaultTaskGraph g = new core.DefaultTaskGraph(direct, Executors.newSingleThreadScheduledExecutor());
        SignalFetcherFactory ff = new SignalFetcherFactory(null, new core.SignalServiceFactory(Executors.newSingleThreadScheduledExecutor(), direct));
        // The supplier returns the same graph g on every call, so both get() calls below share one
        // graph.
        SignalProviderFactory provider = new SignalProviderFactory(() -> g, ff, new core.SignalInputFactory(req), 0);
        // Two requests in a row through the same wiring: each gets its own answer.
        assertEquals("https://ads.example/r", await(provider.get()).rawParams);
        assertEquals("https://ads.example/r", await(provider.get()).rawParams);
        core.SignalRequest other = new core.SignalRequest(new Bundle(), "https://ads.example/other");
        // The fetcher from ff is applied directly to a second request and must answer with that
        // request's URL, not the first one's.
        assertEquals("https://ads.example/other", await(((SignalFetcher) ff.get()).apply(other)).rawParams);

        // The restricted set is reached through AdServices.instance rather than through the
        // service, and adding the host before building the service sends the next fetch down the
        // fallback path.
        runtime.AdServices.instance.deviceUtils.restrictedHosts.add("ads.example");
        core.SignalService restricted = service();
        ParamsResponse fallback = await(new SignalFetcher(direct, restricted).apply(req));
        assertNotNull(fallback.signalBundle.getString("uid"));
        // The fallback answers without the service ever marking its state as started.
        assertFalse(restricted.state.started);
    }

    @Test public void deviceInfoSignalIsReadFromTheApp() throws Exception {
        // Calls the factory synchronously on this thread and casts its result to DeviceInfo; the
        // build type comes from the DeviceConfig argument.
        core.DeviceInfo info = (core.DeviceInfo) new CallableFactory(new core.DeviceInfoSource(RuntimeEnvironment.getApplication(), new core.DeviceConfig("release")), 1).call();
        assertEquals(32, info.targetSdkVersion);
        assertEquals("release", info.buildType);
        assertFalse(info.isAdvertisingIdAllowed);
    }

    @Test public void clickUrlsArePingedAndCounted() {
        core.Pinger pinger = new core.Pinger();
        // The "nas" passed here is the parameter name appended to pinged click URLs, as the check
        // below expects.
        SignalGeneratorImpl gen = new SignalGeneratorImpl(pinger, new ArrayList<>(), new HashMap<>(), "nas", true);
        List<Object> got = new ArrayList<>();
        core.UrlListCallback l = new core.UrlListCallback() {
            public void onUrls(List<Uri> u) { got.add(u); }
            public void onError(String m) { got.add(m); }
        };
        List<Uri> urls = Arrays.asList(Uri.parse("https://a.example/aclk?x=1"), Uri.parse("https://a.example/view"));
        // Of the two URLs, only the aclk one is counted and pinged, with nas=1 appended after its
        // existing query; the listener still receives the full list.
        new UriBatchCallback(gen, l, false).onSuccess(urls);
        assertEquals(1, gen.clickCount.get());
        assertEquals(urls, got.get(0));
        assertEquals(Arrays.asList("https://a.example/aclk?x=1&nas=1"), pinger.pingedUrls);
        new UriBatchCallback(gen, l, false).onFailure(new Exception("m"));
        // A failure reaches the listener's onError with its message prefixed by "Internal error:
        // ".
        assertEquals("Internal error: m", got.get(1));
    }

    @Test public void responsesAndErrorsAreDeliveredOnTheHandler() {
        List<Object> out = new ArrayList<>();
        core.ResultCallback rc = new core.ResultCallback() {
            public void onSuccess(Object o) { out.add(o); }
            public void onFailure(Throwable t) { out.add("err:" + t.getMessage()); }
        };
        core.NetworkRequest nr = new core.NetworkRequest(rc);
        ResponseDispatcher d = new ResponseDispatcher(new Handler(Looper.getMainLooper()));
        // Marks the request delivered at once, but the callback and the extra Runnable run only
        // when the main looper is idled.
        d.postResponse(nr, core.RequestOutcome.success("x"), () -> out.add("ran"));
        assertTrue(nr.delivered);
        d.postError(nr, new core.RequestError("bad"));
        // Nothing has run yet because both posts wait in the queue of the handler's looper.
        assertTrue(out.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("x", "ran", "err:bad"), out);
        // Each post logged its own tag and each delivery logged done, in the order they were
        // posted.
        assertEquals(Arrays.asList("post-response", "post-error", "done", "done"), nr.markers);

        SignalGeneratorImpl gen = new SignalGeneratorImpl(new core.Pinger(), new ArrayList<>(), new HashMap<>(), "nas", true);
        // Built around the generator instead of a handler, this dispatcher's onFailure records the
        // message under sgf_reason in the generator's stats and files one crash report.
        new ResponseDispatcher((Object) gen).onFailure(new Exception("why"));
        assertEquals("why", gen.statsSink.get(0).get("sgf_reason"));
        assertEquals(1, core.CrashReporter.obtain(RuntimeEnvironment.getApplication(), "v1").reports.size());
    }
}
