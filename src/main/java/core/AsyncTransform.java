/*
 * One async step, whose failure may be thrown directly.
 */
package core;

/** A step that turns a value into a future of the next value (Guava AsyncFunction). */
public interface AsyncTransform {
    FutureResult apply(Object input) throws Exception;
}
