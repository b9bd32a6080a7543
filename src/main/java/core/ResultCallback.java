package core;

import com.google.common.util.concurrent.FutureCallback;

/** Told the outcome of a future (Guava FutureCallback). */
public interface ResultCallback extends FutureCallback<Object> {
}
