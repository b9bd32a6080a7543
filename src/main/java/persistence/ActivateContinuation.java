package persistence;

import app.core.CompositeCallback;
import configstore.ConfigContainer;
import remoteconfig.FirebaseRemoteConfig;
import tasks.Continuation;
import tasks.Task;
import tasks.Tasks;

/**
 * The activate step: once both cache reads are done, a fetched container that is newer than the
 * activated one becomes the activated one; then the fetched copy and the experiments are updated.
 * The task's result is whether anything was activated.
 */
public final class ActivateContinuation implements Continuation {
    private final FirebaseRemoteConfig remoteConfig;
    private final Task<ConfigContainer> fetchedTask;
    private final Task<ConfigContainer> activatedTask;

    public ActivateContinuation(FirebaseRemoteConfig remoteConfig, Task<ConfigContainer> fetchedTask,
            Task<ConfigContainer> activatedTask) {
        this.remoteConfig = remoteConfig;
        this.fetchedTask = fetchedTask;
        this.activatedTask = activatedTask;
    }

    @Override
    public Object then(Task unusedCompletedTasks) {
        if (!fetchedTask.isSuccessful() || fetchedTask.getResult() == null) {
            return Tasks.forResult(false);
        }
        ConfigContainer fetched = fetchedTask.getResult();
        if (activatedTask.isSuccessful()) {
            ConfigContainer activated = activatedTask.getResult();
            // The same fetch time means the fetched values are already active.
            if (activated != null && activated.fetchTime == fetched.fetchTime) {
                return Tasks.forResult(false);
            }
        }
        return remoteConfig.activatedConfigsCache.put(fetched)
                .continueWith(remoteConfig.executor, new CompositeCallback(remoteConfig, 0));
    }
}
