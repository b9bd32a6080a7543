/*
 * Flag values keyed by name in a concurrent map, so threads can read and write it at the same
 * time.
 */
package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The flags of the ads code and their current values; a flag not set has its default. */
public final class Flags {
    public static final Flag signalTimeoutSeconds = new Flag("gads:signals:timeout_seconds", 10);
    public static final Flag pingNonClickUris = new Flag("gads:ping_non_click_uris", false);

    /**
     * ConcurrentHashMap rejects null values, so a flag cannot be set to null.
     */
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public Object get(Flag flag) {
        Object value = values.get(flag.name);
        // For example, with no entry, signalTimeoutSeconds reads 10.
        return value != null ? value : flag.defaultValue;
    }
}
