/*
 * Fetches signals for a SignalRequest and parses the response. All requests to one SignalService
 * share a single result future: the first request connects the client and registers a listener,
 * and later requests reuse that future. Restricted URLs fail at once with error code 1. Every path
 * then gets a timeout driven by a flag, falls back to SignalFallback on any Throwable, and is
 * parsed by JsonStreamParser on this fetcher's executor.
 */
package app.signal;

import android.os.Binder;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import client.Registry;
import core.AdExecutors;
import core.AsyncTransform;
import core.ChainableFuture;
import core.ErrorCodeException;
import core.FailedFuture;
import core.Flag;
import core.Flags;
import core.FutureResult;
import core.FutureUtils;
import core.SignalFallback;
import core.SignalRequest;
import core.SignalRequestState;
import core.SignalService;
import core.StateRunnable;
import runtime.AdServices;

public final class SignalFetcher implements AsyncTransform {
    public final Executor executor;
    public final SignalService holder;

    public SignalFetcher(Executor executor, SignalService holder) {
        this.executor = executor;
        this.holder = holder;
    }

    @Override
    public FutureResult apply(Object input) {
        SignalRequest request = (SignalRequest) input;
        SignalService holder = this.holder;
        Objects.requireNonNull(holder);
        FutureResult future;
        String url = request.url;
        if (AdServices.instance.deviceUtils.isRestricted(url)) {
            future = new FailedFuture(new ErrorCodeException(1));
        } else {
            SignalRequestState scope = holder.state;
            synchronized (scope.lock) {
                // Once started, later requests get the same future even if their request differs,
                // while scope.request keeps the first one.
                if (scope.started) {
                    future = scope.result;
                } else {
                    // The first request starts the client and is answered by the shared result.
                    scope.started = true;
                    scope.request = request;
                    scope.client.connect();
                    scope.result.delegate.addListener(new StateRunnable(scope, 4), AdExecutors.callbacks);
                    future = scope.result;
                }
            }
        }
        // getCallingUid depends on the current thread, so it is read here before the work moves to
        // other executors.
        int uid = Binder.getCallingUid();
        ChainableFuture chainable = ChainableFuture.from(future);
        Flag timeoutFlag = Flags.signalTimeoutSeconds;
        // The timeout, in seconds from the signal timeout flag, is scheduled on holder.scheduler.
        // A timeout or any other failure is handed to SignalFallback on holder.executor, so a
        // restricted URL's failed future also reaches the fallback.
        future = FutureUtils.recover(
                (ChainableFuture) FutureUtils.timeout(chainable,
                        ((Integer) Registry.instance.flags.get(timeoutFlag)).intValue(), TimeUnit.SECONDS,
                        holder.scheduler),
                Throwable.class, new SignalFallback(holder, request, uid), holder.executor);
        return FutureUtils.chain(future,
                new JsonStreamParser(request),
                this.executor);
    }
}
