/*
 * Acts as a future callback whose behavior kind chooses. Kind 2 is built from a retry executor and
 * a callback. It runs a plan's futures as a sequential chain on that executor and, on failure,
 * tells the callback before releasing the executor. Other kinds register a named message handler
 * on an ad web view on success and ignore failure.
 */
package app.core;

import callbacks.CallbackListener;

import java.util.List;
import java.util.concurrent.Executor;

import ads.AdWebView;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.FutureCallback;
import ads.ImmutableArrayData;
import ads.ImmutableListData;
import ads.ImmutableMapData;
import ads.ListIteratorData;
import com.google.common.util.concurrent.ListenableFuture;
import ads.MessageHandler;
import ads.RetryExecutor;
import ads.RetryFallback;
import ads.RetryPlan;
import ads.RetryResultHandler;
import ads.RetryStep;

import jobs.CallbackTask;

public final class RetryPipeline implements FutureCallback {
    public final int kind;
  public Object first;
  public Object second;

  public RetryPipeline(int kind) {
    this.kind = kind;
    // Only kind 1 starts with empty map and array data; any other kind built here keeps both
    // fields null until they are set.
    if (kind != 1) {
      return;
    }
    this.first = ImmutableMapData.EMPTY;
    ListIteratorData emptyIterator = ImmutableListData.EMPTY_ITERATOR;
    this.second = ImmutableArrayData.EMPTY;
  }

  public RetryPipeline(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  public RetryPipeline(RetryExecutor retryExecutor, FutureCallback callback) {
    this.kind = 2;
    this.second = retryExecutor;
    this.first = callback;
  }

  public final void clear() {
    this.first = null;
    this.second = null;
  }

    /** For kind 2, chains the futures of the plan one after another, each retried on failure. */
    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 2:
                RetryPlan plan = (RetryPlan) result;
                RetryExecutor retryExecutor = (RetryExecutor) this.second;
                List futures = plan.futures;
                FutureCallback callback = (FutureCallback) this.first;
                if (futures != null && !futures.isEmpty()) {
                    // Example with futures A and B: the chain is step B applied to the caught
                    // result of step A, which is applied to the caught immediate null. Each step
                    // therefore starts only after the previous one settles, and any failure is
                    // first handled by RetryFallback.
                    ListenableFuture chain = Futures.immediateFuture(null);
                    for (ListenableFuture future : (List<ListenableFuture>) futures) {
                        chain = Futures.transformAsync(Futures.catching(chain, Throwable.class, new RetryFallback(callback), retryExecutor.executor), new RetryStep(retryExecutor, callback, future), retryExecutor.executor);
                    }
                    RetryResultHandler resultHandler = new RetryResultHandler(retryExecutor, callback);
                    Executor executor = retryExecutor.executor;
                    chain.addListener(new CallbackListener(chain, resultHandler, 2), executor);
                } else {
                    // A null or empty plan skips the chain and runs the callback task on the
                    // executor directly.
                    retryExecutor.executor.execute(new CallbackTask(callback, retryExecutor));
                }
                return;
            default:
                ((AdWebView) result).addHandler((String) this.first, (MessageHandler) this.second);
                return;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        switch (kind) {
            case 2:
                ((FutureCallback) first).onFailure(error);
                RetryExecutor.release((RetryExecutor) second);
                return;
            default:
                return;
        }
    }
}
