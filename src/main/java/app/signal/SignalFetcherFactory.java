/*
 * Builds a SignalFetcher that runs on the shared background executor and uses the SignalService
 * from the second source, which must be a SignalServiceFactory. Each call to get returns a new
 * fetcher.
 */
package app.signal;

import java.util.Objects;

import core.AdExecutors;
import core.BackgroundExecutor;
import core.InstanceFactory;
import core.InstanceSource;
import core.SignalService;
import core.SignalServiceFactory;

public final class SignalFetcherFactory implements InstanceFactory {
    public final InstanceSource first;
    public final InstanceSource second;

    public SignalFetcherFactory(InstanceSource first, InstanceSource second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        BackgroundExecutor executor = AdExecutors.background;
        // Fails fast with a descriptive message if the background executor is not set.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        SignalService service = ((SignalServiceFactory) second).get();
        return new SignalFetcher(executor, service);
    }
}
