/*
 * Holds one static flag shared across screens; the private constructor prevents instances.
 */
package helpers;

/** State of the current app session that outlives single screens. */
public final class SessionFlags {
    /** True while a session's ad state is in use; Home clears it when it closes. */
    public static boolean active;

    private SessionFlags() {
    }
}
