/*
 * Keeps one message handler per name in a concurrent map.
 */
package ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad's web view: each message it sends goes to the handler of its name. */
public class AdWebView {
    public final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();

    /**
     * A repeated name replaces its earlier handler, and ConcurrentHashMap rejects a null name or
     * handler.
     */
    public void addHandler(String name, MessageHandler handler) {
        handlers.put(name, handler);
    }
}
