/*
 * Carries one request's markers and hands its outcome to a listener: a response goes to onSuccess
 * and an error to onFailure.
 */
package core;

import java.util.ArrayList;
import java.util.List;

/** A network request (Volley Request): its markers, delivery state and the listener of its outcome. */
public class NetworkRequest {
    public final Object lock = new Object();
    /** Set once a response was posted; guarded by lock. */
    public boolean delivered;
    public final List<String> markers = new ArrayList<>();
    private final ResultCallback listener;

    public NetworkRequest(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Synchronizes on the request object itself, not on lock, so code reading markers from another
     * thread must hold this same monitor.
     */
    public synchronized void addMarker(String tag) {
        markers.add(tag);
    }

    public void deliverResponse(Object result) {
        listener.onSuccess(result);
    }

    public void deliverError(RequestError error) {
        listener.onFailure(error);
    }
}
