/*
 * Robolectric tests for wrappers around SDK internals. They cover messaging token replies and
 * topic sync, remote-config activation and the event store's dropped-event counts. They also cover
 * model file parsing with rule downloads, app-event batching, error reports, a retry pipeline over
 * futures, and callback default arguments. Callbacks are driven straight through their then,
 * onSuccess or run methods on a direct executor, so their results are ready on return. Posted work
 * needs idle, and work on other threads is polled with a bounded wait.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;
import com.google.common.util.concurrent.FutureCallback;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import com.facebook.appevents.*;
import configstore.*;
import model.ModelRegistry.TaskEntry;
import tasks.TaskCompletionSource;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

/** Messaging, remote config, event store, model file and app-event internals. */
@RunWith(RobolectricTestRunner.class)
public class SdkInternalsTest {
    /**
     * Runs each task on the calling thread, so chained tasks finish before the call returns.
     */
    private final Executor direct = MoreExecutors.directExecutor();

    /**
     * Stops Koin after each test so no context carries over into the next one.
     */
    @After public void tearDown() { GlobalContext.INSTANCE.stopKoin(); }

    private static Context ctx() { return RuntimeEnvironment.getApplication(); }
    private static void idle() { Shadows.shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Wraps a reply Bundle, which may be null, in a completed task.
     */
    private static Object token(Bundle b) { return token(tasks.Tasks.forResult(b)); }

    /**
     * Runs the fetcher's reply step with no source and mode 0. It returns the token, or
     * "ExceptionName:message" for whatever the step throws.
     */
    private static Object token(tasks.Task<?> reply) {
        try { return new RegistrationTokenFetcher(null, 0).then(reply); }
        catch (Throwable t) { return t.getClass().getSimpleName() + ":" + t.getMessage(); }
    }

    /**
     * Adapts a failed gms task from Tasks.forException into the code's own Task type.
     */
    private static <T> tasks.Task<T> failed(Exception e) { return new tasks.Task<>(com.google.android.gms.tasks.Tasks.forException(e)); }

    private static Bundle reply(String key, String value) { Bundle b = new Bundle(); b.putString(key, value); return b; }

    @Test public void messagingTasksReadRepliesAndSchedule() throws Exception {
        // registration_id and unregistered hand back their value. error RST maps to
        // INSTANCE_ID_RESET, while TIMEOUT keeps its name. A null reply becomes
        // SERVICE_NOT_AVAILABLE, and a failed task's IOException comes out with its message.
        assertEquals("abc", token(reply("registration_id", "abc")));
        assertEquals("u", token(reply("unregistered", "u")));
        assertEquals("IOException:INSTANCE_ID_RESET", token(reply("error", "RST")));
        assertEquals("IOException:TIMEOUT", token(reply("error", "TIMEOUT")));
        assertEquals("IOException:SERVICE_NOT_AVAILABLE", token((Bundle) null));
        assertEquals("IOException:x", token(failed(new java.io.IOException("x"))));
        TaskCompletionSource<Object> src = new TaskCompletionSource<>();
        // Mode 2 forwards the reply's value, or its very exception, into the completion source.
        new RegistrationTokenFetcher(src, 2).then(tasks.Tasks.forResult("v"));
        assertEquals("v", src.source.getTask().getResult());
        Exception boom = new Exception("boom");
        TaskCompletionSource<Object> src2 = new TaskCompletionSource<>();
        new RegistrationTokenFetcher(src2, 2).then(failed(boom));
        assertSame(boom, src2.source.getTask().getException());
        CountDownLatch latch = new CountDownLatch(1);
        // A completed task counts the latch down once.
        new AlbumPickerHandler(latch).then(tasks.Tasks.forResult(null));
        assertEquals(0, latch.getCount());

        FirebaseMessaging fm = new FirebaseMessaging();
        List<String> done = Collections.synchronizedList(new ArrayList<>());
        messaging.TopicSubscriber sub = new messaging.TopicSubscriber(op -> done.add(op));
        // Topic sync is scheduled only when a topic is pending and auto-init is on. Each of the
        // first two calls lacks one of these.
        new CallbackBridge(fm).onSuccess(sub);
        assertFalse(sub.syncScheduled);
        sub.store.add("S!news");
        fm.autoInitEnabled = false;
        new CallbackBridge(fm).onSuccess(sub);
        assertFalse(sub.syncScheduled);
        fm.autoInitEnabled = true;
        new CallbackBridge(fm).onSuccess(sub);
        // The sync runs on another thread, so the test polls for it up to 50 × 20 ms.
        for (int i = 0; i < 50 && done.isEmpty(); i++) Thread.sleep(20);
        assertEquals(Arrays.asList("S!news"), done);

        id.AsyncService svc = new id.AsyncService(direct, v -> "r:" + v);
        // The bridge hands the result's value to the service's function, which gives "r:t".
        assertEquals("r:t", new CallbackBridge(svc).then(new results.Result("t")).getResult());
    }

    @Test public void remoteConfigActivatesFetchedConfig() throws Exception {
        ConfigCacheClient fetched = new ConfigCacheClient(direct, new ConfigStorageClient(ctx(), "fetched.json"));
        ConfigCacheClient activated = new ConfigCacheClient(direct, new ConfigStorageClient(ctx(), "activated.json"));
        JSONArray exps = new JSONArray().put(new JSONObject().put("experimentId", "e1").put("variantId", "2").put("experimentStartTime", "0"));
        // Stores a fetched config with fetch time 10 and one experiment.
        fetched.put(new ConfigContainer(new JSONObject().put("k", "v"), 10L, exps)).getResult();
        fetched.cachedContainerTask = null;
        abt.FirebaseABTesting ab = new abt.FirebaseABTesting();
        remoteconfig.FirebaseRemoteConfig rc = new remoteconfig.FirebaseRemoteConfig(direct, fetched, activated, ab);
        // Activation copies the fetched config to activated and deletes fetched.json. It passes
        // the experiments to A/B testing and yields TRUE.
        tasks.Task t = new ClearLogsTask(rc).then(null);
        idle();
        assertEquals(Boolean.TRUE, t.getResult());
        assertEquals(10L, ((ConfigContainer) activated.get().getResult()).fetchTime);
        assertFalse(ctx().getFileStreamPath("fetched.json").exists());
        assertTrue(ctx().getFileStreamPath("activated.json").exists());
        assertEquals("e1", ab.experiments.get(0).get("experimentId"));
        assertNull(fetched.get().getResult());
        // With nothing fetched left, a second activation yields FALSE.
        tasks.Task again = new ClearLogsTask(rc).then(null);
        idle();
        assertEquals(Boolean.FALSE, again.getResult());
        // A failed task answers false rather than throwing.
        assertFalse(((Boolean) new CompositeCallback(rc, 1).then(failed(new Exception("x")))));

        com.google.firebase.perf.config.RemoteConfigManager m = new com.google.firebase.perf.config.RemoteConfigManager(Collections.singletonMap("a", "1"), 5);
        // A successful fetch copies the config map into allRcConfigMap.
        new ScreenCallback(m).onSuccess(true);
        assertEquals("1", m.allRcConfigMap.get("a"));
        // A failed fetch leaves the last-fetch timestamp at 0.
        new RegistrationTokenFetcher(m, 0).onFailure(new Exception("x"));
        assertEquals(0, m.firebaseRemoteConfigLastFetchTimestampMs);
    }

    /**
     * Runs the SQL inside a store transaction and flattens the rows: columns are joined by commas,
     * and each row ends with ";".
     */
    private static String query(persistence.SQLiteEventStore store, String sql) {
        return (String) store.inTransaction(db -> {
            try (Cursor q = ((SQLiteDatabase) db).rawQuery(sql, null)) {
                StringBuilder sb = new StringBuilder();
                while (q.moveToNext()) for (int i = 0; i < q.getColumnCount(); i++) sb.append(q.getString(i)).append(i + 1 < q.getColumnCount() ? "," : ";");
                return sb.toString();
            }
        });
    }

    @Test public void eventStoreRecordsDropsAndClearsThem() {
        // The clock always returns 1234, which the clear step later records.
        persistence.SQLiteEventStore store = new persistence.SQLiteEventStore(ctx(), null, () -> 1234L);
        MatrixCursor c = new MatrixCursor(new String[]{"n", "src"});
        c.addRow(new Object[]{5, "A"});
        c.addRow(new Object[]{2, "A"});
        c.addRow(new Object[]{1, "B"});
        // Drop counts are summed per source under reason 1: 5 + 2 = 7 for A, and 1 for B.
        new MessageCursorReader(store).apply(c);
        assertEquals("A,1,7;B,1,1;", query(store, "SELECT log_source, reason, events_dropped_count FROM log_event_dropped ORDER BY log_source"));
        // Clearing empties the dropped table and stores the clock's 1234 as the last metrics
        // upload time.
        store.inTransaction(new ClearLogsTask(store));
        assertEquals("0;1234;", query(store, "SELECT COUNT(*) FROM log_event_dropped UNION ALL SELECT last_metrics_upload_ms FROM global_log_event_state"));
    }

    /**
     * Writes the bytes to a file in the cache directory and returns that file.
     */
    private static File modelFile(String name, byte[] body) throws Exception {
        File f = new File(ctx().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(body); }
        return f;
    }

    @Test public void modelFileIsReadAndRuleFilesHandedOut() throws Exception {
        // The file layout is a little-endian int header length, then a JSON header of tensor names
        // and shapes, then floats in header order. So b gets 2 and 3, and dense1.bias gets 1.
        byte[] header = "{\"b\":[2],\"dense1.bias\":[1]}".getBytes("UTF-8");
        ByteBuffer bb = ByteBuffer.allocate(4 + header.length + 12).order(ByteOrder.LITTLE_ENDIAN);
        bb.putInt(header.length).put(header).putFloat(2f).putFloat(3f).putFloat(1f);
        File f = modelFile("m.bin", bb.array());
        int[] ran = {0};
        // With no rule URL, the entry gets the path MTML_3_rule in the model directory, and its
        // callback runs once.
        TaskEntry e = new TaskEntry("MTML", 3, null, () -> ran[0]++);
        new CallbackBridge(Collections.singletonList(e)).onComplete(f);
        assertEquals(1, ran[0]);
        assertEquals(new File(model.ModelStore.getModelDir(), "MTML_3_rule"), e.ruleFile);
        // dense1.bias is stored under the key fc1.bias.
        assertEquals(1f, e.model.weights.get("fc1.bias").data[0], 0);
        assertEquals(3f, e.model.weights.get("b").data[1], 0);

        // A local HTTP server on a free port serves the rule text "rules".
        com.sun.net.httpserver.HttpServer srv = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/rule", x -> { byte[] body = "rules".getBytes(); x.sendResponseHeaders(200, body.length); x.getResponseBody().write(body); x.close(); });
        srv.start();
        TaskEntry dl = new TaskEntry("DL", 2, "http://127.0.0.1:" + srv.getAddress().getPort() + "/rule", () -> ran[0]++);
        new CallbackBridge(Collections.singletonList(dl)).onComplete(f);
        // The download runs off the test thread, so this polls up to 50 × 50 ms and runs
        // main-looper work on each pass.
        for (int i = 0; i < 50 && ran[0] < 2; i++) { Thread.sleep(50); idle(); }
        srv.stop(0);
        assertEquals(2, ran[0]);
        assertEquals("rules", new String(java.nio.file.Files.readAllBytes(dl.ruleFile.toPath())));

        TaskEntry bad = new TaskEntry("X", 1, null, () -> ran[0]++);
        // Three bytes can't hold the four-byte header length, so no model is set and the callback
        // does not run.
        new CallbackBridge(Collections.singletonList(bad)).onComplete(modelFile("bad.bin", new byte[3]));
        assertEquals(2, ran[0]);
        assertNull(bad.model);
    }

    @Test public void appEventsQueueFlushAndErrorReports() {
        AccessTokenAppIdPair p = new AccessTokenAppIdPair();
        // The first event schedules a flush future.
        new DeliveryTask(p, new AppEvent("e1"), 2).run();
        Object scheduled = AppEventQueue.scheduledFuture;
        assertNotNull(scheduled);
        for (int i = 0; i < 100; i++) new DeliveryTask(p, new AppEvent("e"), 2).run();
        assertEquals(1, AppEventQueue.flushedBatches.size());
        // After 101 events, exactly one batch holding all of them has been flushed.
        assertEquals(101, AppEventQueue.flushedBatches.get(0).size());

        // A false result writes nothing, so listing the instrument directory still gives null.
        new UrlLogger("boom").onCompleted(false);
        assertNull(new File(ctx().getCacheDir(), "instrument").listFiles());
        // A true result writes one file whose name starts with error_log_.
        new UrlLogger("boom").onCompleted(true);
        File[] reports = new File(ctx().getCacheDir(), "instrument").listFiles();
        assertEquals(1, reports.length);
        assertTrue(reports[0].getName().startsWith("error_log_"));

        crashlytics.AnalyticsDeferredProxy proxy = new crashlytics.AnalyticsDeferredProxy();
        // Registering a breadcrumb handler through the binder adds it to the proxy's list.
        new FacesListenerBinder(proxy).registerBreadcrumbHandler(x -> {});
        assertEquals(1, proxy.breadcrumbHandlerList.size());
    }

    @Test public void retryPipelineChainsLoadsAndRegistersHandlers() {
        List<String> log = new ArrayList<>();
        FutureCallback<Object> cb = new FutureCallback<Object>() {
            public void onSuccess(Object r) { log.add("ok:" + r); }
            public void onFailure(Throwable t) { log.add("fail:" + t.getMessage()); }
        };
        ads.RetryExecutor ex = new ads.RetryExecutor(direct);
        // Futures are tried in order. The failure is skipped, "second" wins, "third" is never
        // reported, and the executor is released.
        new RetryPipeline(ex, cb).onSuccess(new ads.RetryPlan(Arrays.asList(
                Futures.immediateFailedFuture(new Exception("x")),
                Futures.immediateFuture("second"),
                Futures.immediateFuture("third"))));
        assertEquals(Arrays.asList("ok:second"), log);
        assertTrue(ex.released);
        log.clear();
        // With only a failing future in the plan, its failure reaches the callback.
        new RetryPipeline(new ads.RetryExecutor(direct), cb).onSuccess(new ads.RetryPlan(Arrays.asList(
                Futures.immediateFailedFuture(new Exception("x1")))));
        assertEquals(Arrays.asList("fail:x1"), log);
        log.clear();
        ex = new ads.RetryExecutor(direct);
        // An empty plan fails with "Nothing to load" and still releases the executor.
        new RetryPipeline(ex, cb).onSuccess(new ads.RetryPlan(new ArrayList<>()));
        assertEquals(Arrays.asList("fail:Nothing to load"), log);
        assertTrue(ex.released);
        log.clear();
        ex = new ads.RetryExecutor(direct);
        // A failure from upstream passes straight to the callback, and the executor is again
        // released.
        new RetryPipeline(ex, cb).onFailure(new Exception("e"));
        assertEquals(Arrays.asList("fail:e"), log);
        assertTrue(ex.released);

        ads.AdWebView w = new ads.AdWebView();
        ads.MessageHandler h = (v, p) -> {};
        // This form registers the handler on the web view under "gmsg". The later failure leaves
        // it in place.
        new RetryPipeline("gmsg", h, 0).onSuccess(w);
        new RetryPipeline("gmsg", h, 0).onFailure(new Exception("ignored"));
        assertSame(h, w.handlers.get("gmsg"));
    }

    /** The Kotlin default-argument constructor kept its callback only when not defaulted. */
    @Test public void callbacksKeepTheirOnClose() {
        kotlin.jvm.functions.Function1<Object, kotlin.Unit> f = x -> kotlin.Unit.INSTANCE;
        // Mask 0 keeps the given callback, while mask 1 sets it to null.
        assertSame(f, new app.callbacks.Callbacks<>(f, 0).onClose);
        assertNull(new app.callbacks.Callbacks<>(f, 1).onClose);
        // Two built with the same callback are equal; one built with no arguments is not.
        assertEquals(new app.callbacks.Callbacks<>(f, 0), new app.callbacks.Callbacks<>(f, 0));
        assertNotEquals(new app.callbacks.Callbacks<>(f, 0), new app.callbacks.Callbacks<>());
    }
}
