/*
 * A Callable that applies its service's operation to the wrapper's value, which it reads when call
 * runs rather than at construction.
 */
package id;

import java.util.concurrent.Callable;

import wrappers.ValueWrapper;

public final class ServiceCall implements Callable<Object> {
    private final AsyncService service;
    private final ValueWrapper wrapper;

    public ServiceCall(AsyncService service, ValueWrapper wrapper) {
        this.service = service;
        this.wrapper = wrapper;
    }

    @Override
    public Object call() {
        return service.operation.apply(wrapper.value);
    }
}
