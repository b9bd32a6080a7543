/*
 * Stand-in for the connection to the Google Mobile Ads signal service (the ads SDK is not served
 * here and its service can't be reached). Connecting answers at once from the request itself:
 * {"params": <the request URL>, "signal_dictionary": <the request extras as strings>}.
 */
package core;

import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalClient {
    private final SignalRequestState state;
    private volatile boolean connected;

    SignalClient(SignalRequestState state) {
        this.state = state;
    }

    public void connect() {
        connected = true;
        try {
            state.answer.set(answer(state.request, null));
        } catch (JSONException e) {
            state.answer.setException(e);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The answer for the request; a non-null uid is added as "uid". */
    static InputStream answer(SignalRequest request, Integer uid) throws JSONException {
        JSONObject signals = new JSONObject();
        Bundle extras = request.extras;
        if (extras != null) {
            for (String key : extras.keySet()) {
                signals.put(key, String.valueOf(extras.get(key)));
            }
        }
        if (uid != null) {
            signals.put("uid", String.valueOf(uid));
        }
        String json = new JSONObject().put("params", request.url == null ? "" : request.url)
                .put("signal_dictionary", signals).toString();
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }
}
