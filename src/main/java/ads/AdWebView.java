package ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad's web view, seen from the app: messages it sends go to the handler of their name. */
public class AdWebView {
    private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();

    public void addHandler(String name, MessageHandler handler) {
        handlers.put(name, handler);
    }

    /** Passes a message to its handler; false when no handler has the name. */
    public boolean dispatch(String name, Map<String, String> params) {
        MessageHandler handler = handlers.get(name);
        if (handler == null) {
            return false;
        }
        handler.handle(this, params);
        return true;
    }
}
