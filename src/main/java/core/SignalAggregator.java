/*
 * Holds a signal context, a set of sources and a clock for gathering signals; the sources arrive
 * untyped and are cast to a set.
 */
package core;

import java.util.Set;

import time.TimeSource;

/** Gathers the signals of a set of sources, timed with the clock. */
public final class SignalAggregator {
    public final SignalContext context;
    public final Set<?> sources;
    public final TimeSource clock;

    public SignalAggregator(SignalContext context, Object sources, TimeSource clock) {
        this.context = context;
        // A non-Set argument throws ClassCastException here, at construction; null passes through.
        this.sources = (Set<?>) sources;
        this.clock = clock;
    }
}
