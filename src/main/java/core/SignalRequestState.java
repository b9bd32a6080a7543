/*
 * Tracks one connection to the signal service: a lock-guarded started flag with the request that
 * began it, a client bound to this state, and a settable answer future also exposed through
 * result.
 */
package core;

import com.google.common.util.concurrent.SettableFuture;

import java.io.InputStream;

/** One request's connection to the signal service, and its answer. */
public class SignalRequestState {
    public final Object lock = new Object();
    /** Set by the first request; guarded by lock. */
    public boolean started;
    /** The request that started the connection. */
    public SignalRequest request;
    public final SignalClient client;
    /** Completed by the client with the service's answer. */
    public final SettableFuture<InputStream> answer = SettableFuture.create();
    /**
     * Field initializers run before the constructor body, so answer and result already exist when
     * the client is built with this, while client itself is still null during that call.
     */
    public final FutureResult<InputStream> result = new FutureResult<>(answer);

    public SignalRequestState() {
        this.client = new SignalClient(this);
    }
}
