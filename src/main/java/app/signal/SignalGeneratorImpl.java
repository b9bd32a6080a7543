/*
 * Holds what an ad's signal code needs: a Pinger, a stats list with its shared info, the click
 * parameter, a ping switch and an atomic click counter. isClickUri recognises a click URL by its
 * exact path, and appendParameter builds a new Uri with one more query parameter.
 */
package app.signal;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import core.Pinger;

/** Signal generation of an ad: URL reporting with click counting and pings, and its stats events. */
public final class SignalGeneratorImpl {
    /** Paths of click URLs. */
    private static final List<String> CLICK_PATHS = Arrays.asList("/aclk", "/pcs/click", "/dbm/clk");

    public final Pinger pinger;
    public final List<Map<String, String>> statsSink;
    public final Map<String, String> statsInfo;
    /** The parameter added to click URLs before they are pinged. */
    public final String clickParameter;
    public final boolean pingEnabled;
    /**
     * Atomic, so clicks counted from several threads are not lost.
     */
    public final AtomicInteger clickCount = new AtomicInteger();

    public SignalGeneratorImpl(Pinger pinger, List<Map<String, String>> statsSink, Map<String, String> statsInfo,
            String clickParameter, boolean pingEnabled) {
        this.pinger = pinger;
        this.statsSink = statsSink;
        this.statsInfo = statsInfo;
        this.clickParameter = clickParameter;
        this.pingEnabled = pingEnabled;
    }

    public boolean isClickUri(Uri uri) {
        String path = uri.getPath();
        // Exact match only: /aclk matches, but /aclk/ or /x/aclk does not; a Uri without a path is
        // never a click.
        return path != null && CLICK_PATHS.contains(path);
    }

    public static Uri appendParameter(Uri uri, String name, String value) {
        // Uri is immutable, so the given one is left as is; the copy has the parameter appended,
        // encoded, even if that name is already present.
        return uri.buildUpon().appendQueryParameter(name, value).build();
    }
}
