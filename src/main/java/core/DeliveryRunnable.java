/*
 * Uses outcome.isSuccess to choose whether the request gets its result or its error, marks the
 * request done, then runs an optional follow-up.
 */
package core;

/** Hands a request's outcome to the request on the delivery thread, then runs the follow-up. */
public final class DeliveryRunnable implements Runnable {
    private final NetworkRequest request;
    private final RequestOutcome outcome;
    private final Runnable runnable;
    private final int kind;

    public DeliveryRunnable(NetworkRequest request, RequestOutcome outcome, Runnable runnable, int kind) {
        this.request = request;
        this.outcome = outcome;
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (outcome.isSuccess()) {
            request.deliverResponse(outcome.result);
        } else {
            request.deliverError(outcome.error);
        }
        // Marked after delivery, so the done marker follows the callback.
        request.addMarker("done");
        // The follow-up is optional and runs only after delivery and marking.
        if (runnable != null) {
            runnable.run();
        }
    }
}
