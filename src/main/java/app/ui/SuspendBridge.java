package app.ui;

import app.coroutines.ExecutionContext;
import app.coroutines.SuspendCallback;
import app.support.CoroutineRunner;
import app.tasks.SaveEligibilityTask;

public final class SuspendBridge {
  /**
   * Runs SaveEligibilityTask through CoroutineRunner.runBlocking with the caller's context, mask
   * and argument, and returns its result.
   */
  public static Object callSuspend(
      SuspendCallback continuation,
      ExecutionContext context, int mask, Object obj) {
    return CoroutineRunner.runBlocking(context, new SaveEligibilityTask(continuation), mask, obj);
  }
}
