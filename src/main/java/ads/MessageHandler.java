package ads;

import java.util.Map;

/** Handles one kind of message the ad's web view sends to the app. */
public interface MessageHandler {
    void handle(AdWebView webView, Map<String, String> params);
}
