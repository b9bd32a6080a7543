/*
 * Pairs an ad request's URL with its extras Bundle; the Bundle is shared by reference, not copied.
 */
package core;

import android.os.Bundle;

/** A request for ad signals: the ad request's URL and extras. */
public class SignalRequest {
    public final Bundle extras;
    public final String url;

    public SignalRequest(Bundle extras, String url) {
        this.extras = extras;
        this.url = url;
    }
}
