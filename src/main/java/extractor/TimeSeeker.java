package extractor;

/** Seeks in a stream by a binary search over its bytes, for a target found from a time. */
public interface TimeSeeker {

    /** Turns a time in microseconds into the stream's own seek target. */
    interface TimeConverter {
        long toLocalTime(long timeUs);
    }
}
