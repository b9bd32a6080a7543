/* Stand-in for the Google Mobile Ads URL pinger (not served; ad servers can't be reached): pinged URLs are kept in order. */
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
