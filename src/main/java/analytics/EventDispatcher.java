package analytics;

import media.FlagSet;

/** Dispatches player events to the analytics listeners. */
public interface EventDispatcher {

    /** Told, after a flush, which event flags one analytics listener received. */
    interface Callback {
        void invoke(Object listener, FlagSet flags);
    }
}
