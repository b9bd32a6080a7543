/*
 * Carries the future of a signal request into signal generation; future returns the same instance
 * on every call.
 */
package core;

/** The input of signal generation: a future of the signal request. */
public final class SignalInput {
    private final FutureResult request;

    public SignalInput(FutureResult request) {
        this.request = request;
    }

    public FutureResult future() {
        return request;
    }
}
