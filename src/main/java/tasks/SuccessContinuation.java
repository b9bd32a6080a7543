package tasks;

/** Work run with the result of a successful task, giving the next task. */
public interface SuccessContinuation {
    Task then(Object result) throws Exception;
}
