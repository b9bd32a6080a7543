/*
 * Declares only TimeConverter, which maps a stream time in microseconds to a local time.
 */
package extractor;

/** Binary-search seeking in a stream. */
public interface TimeSeeker {
    interface TimeConverter {
        long toLocalTime(long timeUs);
    }
}
