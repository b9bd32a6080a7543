package helpers;

/** Callback types. */
public final class Callbacks {
    /** Marks an object that serves as a callback; each implementer brings its own callback methods. */
    public interface Callback {
    }
}
