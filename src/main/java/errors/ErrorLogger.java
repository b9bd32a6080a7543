/*
 * One shared instance, used as the error handler, sends each error to Timber at error level and
 * does nothing else.
 */
package errors;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/** Error handler of Rx subscriptions that only log: the error is logged and the stream ends. */
public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ErrorLogger() {
    }

    @Override
    public void accept(Throwable throwable) {
        Timber.e(throwable);
    }
}
