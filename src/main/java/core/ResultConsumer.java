/*
 * Callback that receives one value of any type and returns nothing.
 */
package core;

/** Takes one value. */
public interface ResultConsumer {
    void accept(Object value);
}
