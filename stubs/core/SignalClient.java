/* Stand-in for the connection to the Google Mobile Ads signal service (not served; its service can't be
 * reached): it answers from the request, {"params": url, "signal_dictionary": extras as strings}. */
package core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalClient {
    private final SignalRequestState state;
    public volatile boolean connected;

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

    /** A non-null uid is added as "uid". */
    static InputStream answer(SignalRequest request, Integer uid) throws JSONException {
        JSONObject signals = new JSONObject();
        for (String key : request.extras.keySet()) {
            signals.put(key, String.valueOf(request.extras.get(key)));
        }
        if (uid != null) {
            signals.put("uid", String.valueOf(uid));
        }
        String json = new JSONObject().put("params", String.valueOf(request.url)).put("signal_dictionary", signals).toString();
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }
}
