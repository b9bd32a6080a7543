/*
 * Runs a follow-up action on a request's connection state, chosen by kind.
 */
package core;

/** Run once the shared answer is in: kind 4 closes the connection. */
public final class StateRunnable implements Runnable {
    private final SignalRequestState state;
    private final int kind;

    public StateRunnable(SignalRequestState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 4 does nothing when run.
        if (kind == 4) {
            state.client.disconnect();
        }
    }
}
