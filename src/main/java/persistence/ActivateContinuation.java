/*
 * Reads the results of the fetched and activated tasks and decides whether the fetched config
 * container should replace the activated one. A failed task counts as having no container. A new
 * container is written to the activated cache, and that write's outcome goes to CompositeCallback
 * on the config's executor.
 */
package persistence;

import app.core.CompositeCallback;
import configstore.ConfigContainer;
import remoteconfig.FirebaseRemoteConfig;
import tasks.Continuation;
import tasks.Task;
import tasks.Tasks;

/** Activate step: a fetched container newer than the activated one is activated; result is whether it was. */
public final class ActivateContinuation implements Continuation {
    private final FirebaseRemoteConfig remoteConfig;
    private final Task<ConfigContainer> fetchedTask;
    private final Task<ConfigContainer> activatedTask;

    public ActivateContinuation(FirebaseRemoteConfig remoteConfig, Task<ConfigContainer> fetchedTask, Task<ConfigContainer> activatedTask) {
        this.remoteConfig = remoteConfig;
        this.fetchedTask = fetchedTask;
        this.activatedTask = activatedTask;
    }

    @Override
    public Object then(Task allDone) {
        ConfigContainer fetched = fetchedTask.isSuccessful() ? fetchedTask.getResult() : null;
        ConfigContainer activated = activatedTask.isSuccessful() ? activatedTask.getResult() : null;
        // Matching fetch times mean the fetched container is already active. In that case nothing
        // is written and the result is false.
        if (fetched == null || (activated != null && activated.fetchTime == fetched.fetchTime)) {
            return Tasks.forResult(false);
        }
        return remoteConfig.activatedConfigsCache.put(fetched).continueWith(remoteConfig.executor, new CompositeCallback(remoteConfig, 0));
    }
}
