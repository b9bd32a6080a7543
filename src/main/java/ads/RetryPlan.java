/*
 * Holds the ordered loads of one retry chain; the list is stored as given, not copied.
 */
package ads;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/** Loads to try in order until one gives a result. */
public class RetryPlan {
    public final List<ListenableFuture<?>> futures;

    public RetryPlan(List<ListenableFuture<?>> futures) {
        this.futures = futures;
    }
}
