package configstore;

import java.util.concurrent.Executor;

import tasks.Task;
import tasks.Tasks;

/** The in-memory copy of one stored config container; the file is read once, on first use. */
public class ConfigCacheClient {
    private final Executor executor;
    public final ConfigStorageClient storageClient;
    /** The read or written container; null until first used. Guarded by this object's lock. */
    public Task<ConfigContainer> cachedContainerTask;

    public ConfigCacheClient(Executor executor, ConfigStorageClient storageClient) {
        this.executor = executor;
        this.storageClient = storageClient;
    }

    /** The cached container; reads the file when nothing is cached or the last read failed. */
    public synchronized Task<ConfigContainer> get() {
        if (cachedContainerTask == null || (cachedContainerTask.isComplete() && !cachedContainerTask.isSuccessful())) {
            cachedContainerTask = Tasks.call(executor, storageClient::read);
        }
        return cachedContainerTask;
    }

    /** Stores the container in the file and in memory. */
    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        cachedContainerTask = Tasks.call(executor, () -> {
            storageClient.write(container);
            return container;
        });
        return cachedContainerTask;
    }
}
