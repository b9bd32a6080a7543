/*
 * Turns a response stream into a ParamsResponse by parsing its JSON object at once, then attaches
 * the request's extras serialised as JSON. The result comes back as an already completed future,
 * so it fits a chain of asynchronous transforms without further waiting.
 */
package app.signal;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

import client.ClientHelpers;
import core.AsyncTransform;
import core.FutureResult;
import core.FutureUtils;
import core.SignalRequest;

public final class JsonStreamParser implements AsyncTransform {

    public final SignalRequest request;

    public JsonStreamParser(SignalRequest request) {
        this.request = request;
    }

    @Override
    public FutureResult apply(Object obj) throws IOException {
        SignalRequest request = this.request;
        InputStream stream = (InputStream) obj;
        // Parsing happens inside the ParamsResponse constructor, so malformed JSON surfaces as an
        // IOException thrown out of apply.
        ParamsResponse response = new ParamsResponse(new JsonReader(new InputStreamReader(stream)));
        Bundle bundle = request.extras;
        try {
            response.paramsJson = ClientHelpers.instance.json.toJson(bundle).toString();
        } catch (JSONException e) {
            response.paramsJson = "{}";
        }
        return FutureUtils.completed(response);
    }

}
