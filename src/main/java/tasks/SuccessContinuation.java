/*
 * Maps a success result to a further task; it may throw.
 */
package tasks;

public interface SuccessContinuation {
    Task then(Object result) throws Exception;
}
