/*
 * Holds one side of a request's outcome: success fills result and leaves error null, while the
 * public constructor fills error and leaves result null.
 */
package core;

/** The outcome of a network request: a result or an error (Volley Response). */
public final class RequestOutcome {
    public final Object result;
    public final RequestError error;

    public RequestOutcome(RequestError error) {
        this.result = null;
        this.error = error;
    }

    private RequestOutcome(Object result) {
        this.result = result;
        this.error = null;
    }

    public static RequestOutcome success(Object result) {
        return new RequestOutcome(result);
    }

    /**
     * Judges by error alone, so success(null) and new RequestOutcome(null) both report success
     * with a null result.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
