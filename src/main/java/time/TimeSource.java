/*
 * Supplies the current time in milliseconds through one method that any clock can implement.
 */
package time;

/** A clock in milliseconds. */
public interface TimeSource {
    long currentTimeMillis();
}
