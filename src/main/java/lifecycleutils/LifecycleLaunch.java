/*
 * Passes the owner and the untyped coroutine block straight to
 * ViewModelCollector.collectInLifecycle and returns its Job, which callers can cancel.
 */
package lifecycleutils;

import androidx.lifecycle.LifecycleOwner;

import flow.ViewModelCollector;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

/** flow.ViewModelCollector's collectInLifecycle under the name Home uses. */
public final class LifecycleLaunch {
    public static Job launchOnStarted(LifecycleOwner owner, Function2 block) {
        return ViewModelCollector.INSTANCE.collectInLifecycle(owner, block);
    }
}
