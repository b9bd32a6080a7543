/*
 * Holds only a callback type, which gets a listener and the event's flags.
 */
package analytics;

/** Dispatches player events to the analytics listeners. */
public interface EventDispatcher {
    interface Callback {
        void invoke(Object listener, media.FlagSet flags);
    }
}
