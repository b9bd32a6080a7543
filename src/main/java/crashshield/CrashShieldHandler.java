package crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Crash shield: an object (usually a class) whose code threw once is marked as crashing, and
 * guarded code skips it from then on instead of crashing the app again.
 */
public final class CrashShieldHandler {
    private static final Set<Object> crashingObjects = Collections.newSetFromMap(new WeakHashMap<>());
    private static volatile boolean enabled;

    private CrashShieldHandler() {
    }

    public static void enable() {
        enabled = true;
    }

    public static boolean isObjectCrashing(Object o) {
        synchronized (crashingObjects) {
            return crashingObjects.contains(o);
        }
    }

    /** While the shield is on, marks the object as crashing; the throwable is logged, not rethrown. */
    public static void handleThrowable(Throwable e, Object o) {
        if (!enabled) {
            return;
        }
        synchronized (crashingObjects) {
            crashingObjects.add(o);
        }
        Log.w("CrashShieldHandler", "Marked as crashing: " + o, e);
    }
}
