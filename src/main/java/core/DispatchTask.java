/*
 * Result consumer that passes each payload unchanged to its CallbackTarget's onLoaded.
 */
package core;

import client.CallbackTarget;

/** Hands a payload to its target. */
public final class DispatchTask implements ResultConsumer {
    private final CallbackTarget target;
    private final int kind;

    public DispatchTask(CallbackTarget target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object payload) {
        target.onLoaded(payload);
    }
}
