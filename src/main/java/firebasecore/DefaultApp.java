/*
 * Wraps the default FirebaseApp, which must be initialized first, or FirebaseApp.getInstance
 * throws IllegalStateException. Each getInstance call makes a new wrapper around the same app.
 */
package firebasecore;

import android.content.Context;
import com.google.firebase.FirebaseApp;

/** The default Firebase app as the code reads it. */
public final class DefaultApp {
    public final Context context;
    private final FirebaseApp app;

    private DefaultApp(FirebaseApp app) {
        this.app = app;
        this.context = app.getApplicationContext();
    }

    public static DefaultApp getInstance() {
        return new DefaultApp(FirebaseApp.getInstance());
    }

    /** Fails if the app was deleted, as every FirebaseApp getter does. */
    public void ensureActive() {
        app.getName();
    }
}
