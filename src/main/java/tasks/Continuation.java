/*
 * then receives a finished task and returns a value; it may throw.
 */
package tasks;

public interface Continuation {
    Object then(Task task) throws Exception;
}
