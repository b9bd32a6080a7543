/*
 * Makes a new SignalInput on every get, each holding a future built by FutureUtils.completed over
 * the same fixed request.
 */
package core;

/** Gives the signal input of one request. */
public final class SignalInputFactory implements InstanceFactory {
    private final SignalRequest request;

    public SignalInputFactory(SignalRequest request) {
        this.request = request;
    }

    @Override
    public SignalInput get() {
        return new SignalInput(FutureUtils.completed(request));
    }
}
