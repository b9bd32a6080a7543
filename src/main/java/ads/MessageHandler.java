/*
 * Callback that AdWebView stores by name; it gets the view and the message's parameters.
 */
package ads;

import java.util.Map;

public interface MessageHandler {
    void handle(AdWebView webView, Map<String, String> params);
}
