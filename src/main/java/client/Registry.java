/*
 * Process-wide singleton holding one shared Flags instance.
 */
package client;

import core.Flags;

/** Shared state of the ads code. */
public final class Registry {
    public static final Registry instance = new Registry();

    public final Flags flags = new Flags();
}
