/*
 * Player listener event that reports the stored value to a listener as its new repeat mode.
 */
package app.core;

import media.Player;
import util.ListenerSet;

public final class SetIntCallback
        implements ListenerSet.Event {

    public final int value;

    public SetIntCallback(int value) {
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRepeatModeChanged(this.value);
    }
}
