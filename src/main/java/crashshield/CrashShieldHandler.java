/*
 * Keeps a process-wide set of objects marked as crashing; marking takes effect only after enable,
 * and no method here turns it back off.
 */
package crashshield;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Crash shield: once on, an object whose code threw is marked crashing and skipped from then on. */
public final class CrashShieldHandler {
    /**
     * Weak keys let marked objects be collected, and membership uses equals and hashCode, so an
     * equal object counts as marked too.
     */
    private static final Set<Object> crashingObjects = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    private static volatile boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static boolean isObjectCrashing(Object o) {
        return crashingObjects.contains(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        // Before enable, throwables are ignored and nothing is marked.
        if (enabled) {
            crashingObjects.add(o);
        }
    }
}
