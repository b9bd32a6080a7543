/*
 * Provides one of three objects chosen by kind, and treats its three sources differently in each
 * case. Kind 0 builds the signal generation task: it starts a GENERATE_SIGNALS chain from the
 * signal input's future, adds a SignalFetcher step on the graph's executor, and bounds the chain
 * with the flag timeout. Kind 1 builds a SignalAggregator. Any other kind builds a ContextTask
 * from a context, a device config and an executor.
 */
package app.signal;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import client.Registry;
import core.AdExecutors;
import core.BackgroundExecutor;
import core.ContextTask;
import core.DefaultTaskGraph;
import core.DeviceConfig;
import core.Flag;
import core.Flags;
import core.InstanceFactory;
import core.InstanceSource;
import core.SetFactory;
import core.SignalAggregator;
import core.SignalContext;
import core.SignalInput;
import core.SignalInputFactory;
import core.SignalService;
import core.SignalServiceFactory;
import core.TaskChain;
import core.TaskGraph;
import core.TaskType;
import time.TimeSource;

public final class SignalProviderFactory implements InstanceFactory {
    public final InstanceSource first;
    public final InstanceSource second;
    public final InstanceSource third;
    public final int kind;

    public SignalProviderFactory(InstanceSource first, InstanceSource second, InstanceSource third, int n) {
        kind = n;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                TaskGraph taskGraph = (DefaultTaskGraph) first.get();
                // For kind 0, the second source must be a SignalFetcherFactory, and only its
                // second source is read, to get the SignalService.
                SignalFetcherFactory fetcherFactory = (SignalFetcherFactory) second;
                Objects.requireNonNull(fetcherFactory);
                BackgroundExecutor executor = AdExecutors.background;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                SignalService service = ((SignalServiceFactory) fetcherFactory.second).get();
                SignalFetcher fetcher = new SignalFetcher(executor, service);
                SignalInput input = ((SignalInputFactory) third).get();
                TaskChain chain = taskGraph.begin(TaskType.GENERATE_SIGNALS, input.future());
                TaskChain next = chain.then(fetcher, chain.graph.executor);
                Flag timeoutFlag = Flags.signalTimeoutSeconds;
                // The chain timeout reads the same flag as the timeout inside SignalFetcher, so
                // both limits have the same number of seconds.
                return next.timeout(((Integer) Registry.instance.flags.get(timeoutFlag)).intValue(), TimeUnit.SECONDS).build();
            }
            case 1: {
                return new SignalAggregator((SignalContext) first.get(), ((SetFactory) second).get(), (TimeSource) third.get());
            }
            // The default branch falls out of the switch to the ContextTask below; for example,
            // kind 2 ends there.
            default:
        }
        return new ContextTask((Context) first.get(), ((DeviceConfig) second.get()), (Executor) third.get());
    }
}
