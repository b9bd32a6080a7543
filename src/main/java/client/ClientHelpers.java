/*
 * Singleton ads-client helpers, holding a Bundle-to-JSON converter that recurses into nested
 * bundles.
 */
package client;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** Helpers of the ads client. */
public final class ClientHelpers {
    public static final ClientHelpers instance = new ClientHelpers();

    public final Json json = new Json();

    /** Bundles as JSON. */
    public static final class Json {
        /** Each entry becomes a member; nested bundles become nested objects. */
        public JSONObject toJson(Bundle bundle) throws JSONException {
            JSONObject object = new JSONObject();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // For example, {a=1, b={c=x}} becomes {"a":1,"b":{"c":"x"}}; values that are not
                // bundles go through JSONObject.wrap.
                object.put(key, value instanceof Bundle ? toJson((Bundle) value) : JSONObject.wrap(value));
            }
            return object;
        }
    }
}
