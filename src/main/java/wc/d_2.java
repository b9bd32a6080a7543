/*
 * Wraps the default FirebaseApp. b fetches that app, which throws if it is not initialized, and
 * keeps its application context in a.
 */
package wc;

import android.content.Context;
import com.google.firebase.FirebaseApp;

/** The default Firebase app as the code reads it: {@code a} is its application context. */
public final class d_2 {
    public final Context a;
    private final FirebaseApp app;

    private d_2(FirebaseApp app) {
        this.app = app;
        this.a = app.getApplicationContext();
    }

    public static d_2 b() {
        return new d_2(FirebaseApp.getInstance());
    }

    /** Fails if the app was deleted, as every FirebaseApp getter does. */
    public void a() {
        app.getName();
    }
}
