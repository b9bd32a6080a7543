package transport;

/** Turns an event's value into the payload that is sent. */
public interface PayloadTransformer {
    Object apply(Object value);
}
