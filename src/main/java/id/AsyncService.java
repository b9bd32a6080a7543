/*
 * Pairs an executor with a request-to-reply function. ServiceCall reads the package-private
 * operation to run one request.
 */
package id;

import java.util.concurrent.Executor;
import java.util.function.Function;

/** A service whose calls run on its executor; the operation turns a request value into a reply. */
public class AsyncService {
    public final Executor executor;
    final Function<Object, Object> operation;

    public AsyncService(Executor executor, Function<Object, Object> operation) {
        this.executor = executor;
        this.operation = operation;
    }
}
