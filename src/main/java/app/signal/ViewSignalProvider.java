/*
 * One method returning an ad view's signals as an untyped Object, which callers must cast.
 */
package app.signal;

/** Gives the signals of an ad's view. */
public interface ViewSignalProvider {
    Object getViewSignals();
}
