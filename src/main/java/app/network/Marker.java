/*
 * Two singleton marker types, Empty and Unset, each reached through its own INSTANCE.
 */
package app.network;

public interface Marker {
    public static final class Empty implements Marker {
        public static final Empty INSTANCE = new Empty();
    }

    public static final class Unset implements Marker {
        public static final Unset INSTANCE = new Unset();
    }
}
