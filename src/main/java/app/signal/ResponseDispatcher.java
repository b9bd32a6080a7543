/*
 * Serves several callback roles, and which one depends on what delegate holds. With a
 * HandlerExecutor, it posts request results and errors to a handler thread. With a CallbackTarget,
 * it forwards loaded payloads through a DispatchTask. With a SignalGeneratorImpl, it reports
 * webview initialization failures. Each method casts delegate to the type it needs, so an instance
 * must only be used in the role its constructor set up.
 */
package app.signal;

import android.os.Handler;
import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

import client.CallbackTarget;
import collect.MapSizing;
import core.AdLog;
import core.CrashReporter;
import core.DeliveryRunnable;
import core.DispatchTask;
import core.HandlerExecutor;
import core.LoadedResult;
import core.NetworkRequest;
import core.ReporterConfig;
import core.RequestError;
import core.RequestOutcome;
import core.ResultCallback;
import core.ResultConsumer;
import logging.AdLogger;
import runtime.AdServices;
import tasks.TaskUtils;

public class ResponseDispatcher implements ResultCallback, ResultConsumer {
    public final Object delegate;

    public ResponseDispatcher(Handler handler) {
        delegate = new HandlerExecutor(handler);
    }

    public ResponseDispatcher(Object obj) {
        delegate = obj;
    }

    /**
     * Pre-sizes a LinkedHashMap for n entries through MapSizing.
     */
    public ResponseDispatcher(int n) {
        delegate = new LinkedHashMap<>(MapSizing.capacityFor(n));
    }

    /**
     * Requires delegate to be a HandlerExecutor, as built by the Handler constructor; the error is
     * wrapped in a RequestOutcome and delivered on the handler's thread.
     */
    public void postError(NetworkRequest request, RequestError error) {
        request.addMarker("post-error");
        RequestOutcome errResponse = new RequestOutcome(error);
        Executor executor = (Executor) this.delegate;
        ((HandlerExecutor) executor).handler.post(new DeliveryRunnable(request, errResponse, null, 0));
    }

    public void postResponse(NetworkRequest request, RequestOutcome response, Runnable runnable) {
        // delivered is set under the request's lock before posting, so threads that read it under
        // the same lock see the request as delivered.
        synchronized (request.lock) {
            request.delivered = true;
        }
        request.addMarker("post-response");
        Executor executor = (Executor) this.delegate;
        ((HandlerExecutor) executor).handler.post(new DeliveryRunnable(request, response, runnable, 0));
    }

    @Override
    public void accept(Object obj) {
        CallbackTarget request = (CallbackTarget) delegate;
        LoadedResult result = (LoadedResult) obj;
        // Requires delegate to be a CallbackTarget; the payload runs through TaskUtils with a
        // DispatchTask of kind 6 bound to that target.
        TaskUtils.runWith(result.payload, new DispatchTask(request, 6));
    }

    @Override
    public void onSuccess(Object obj) {
        ParamsResponse result = (ParamsResponse) obj;
        AdLog.info("Initialized webview successfully for SDKCore.");
    }

    /**
     * Requires delegate to be a SignalGeneratorImpl. The throwable goes to the crash reporter
     * under a fixed call-site tag and is also sent as an "sgf" event, with its message as the
     * reason.
     */
    @Override
    public void onFailure(Throwable th) {
        ReporterConfig networkState = AdServices.instance.reporterConfig;
        CrashReporter.obtain(networkState.context, networkState.versionInfo)
                .report(th, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        SignalGeneratorImpl controller = (SignalGeneratorImpl) delegate;
        EventReporter.report(
                controller.statsSink,
                controller.statsInfo,
                "sgf",
                new Pair<>("sgf_reason", th.getMessage()));
        AdLogger logger = AdLog.logger;
    }
}
