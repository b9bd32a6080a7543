/*
 * Stand-in for the Google Mobile Ads URL pinger (the ads SDK is not served here and ad servers
 * can't be reached): the URLs it is asked to ping are kept in order instead of being requested.
 */
package core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Pinger {
    public final List<String> pingedUrls = new CopyOnWriteArrayList<>();

    public void ping(String url, Map<String, String> headers) {
        pingedUrls.add(url);
    }
}
