/*
 * Exposes Dispatchers.IO as background: a shared thread pool sized for blocking file and network
 * calls.
 */
package dispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The dispatcher for blocking work, under the name the code uses. */
public final class AppDispatchers {
    public static final CoroutineDispatcher background = Dispatchers.getIO();
}
