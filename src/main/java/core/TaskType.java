/*
 * Task kinds of the graph; only signal generation is defined.
 */
package core;

/** Kinds of tasks of the ads task graph. */
public enum TaskType {
    GENERATE_SIGNALS
}
