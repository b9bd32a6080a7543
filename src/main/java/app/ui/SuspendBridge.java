/*
 * Forwards its context, mask and value to b1_2.n together with a new SaveEligibilityTask built on
 * the given continuation, and returns whatever that call returns.
 */
package app.ui;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import hb.b1_2;
import app.tasks.SaveEligibilityTask;

public final class SuspendBridge {
  public static Object callSuspend(
      Continuation continuation,
      CoroutineContext context, int mask, Object obj) {
    return b1_2.n(context, new SaveEligibilityTask(continuation), mask, obj);
  }
}
