/*
 * Keeps one Task for the stored config container: get reuses it and put replaces it. Both are
 * synchronized, so the check and the replacement happen together. Reads and writes run on the
 * executor through storageClient.
 */
package configstore;

import java.util.concurrent.Executor;

import tasks.Task;
import tasks.Tasks;

/** In-memory copy of a stored config container; the file is read on first use. */
public class ConfigCacheClient {
    private final Executor executor;
    public final ConfigStorageClient storageClient;
    public Task<ConfigContainer> cachedContainerTask;

    public ConfigCacheClient(Executor executor, ConfigStorageClient storageClient) {
        this.executor = executor;
        this.storageClient = storageClient;
    }

    public synchronized Task<ConfigContainer> get() {
        // A pending or successful task is reused, even one that holds null; only a finished
        // failure triggers a fresh read.
        if (cachedContainerTask == null || (cachedContainerTask.delegate.isComplete() && !cachedContainerTask.isSuccessful())) {
            cachedContainerTask = Tasks.call(executor, storageClient::read);
        }
        return cachedContainerTask;
    }

    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        // The cache points at the write task at once, so a get right after put returns it; if the
        // write fails, the next get reads the file again.
        return cachedContainerTask = Tasks.call(executor, () -> {
            storageClient.write(container);
            return container;
        });
    }
}
