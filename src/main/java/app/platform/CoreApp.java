package app.platform;

import android.content.Context;
import com.google.firebase.FirebaseApp;

/** The default Firebase app as the code reads it. */
public final class CoreApp {
    public final Context applicationContext;
    private final FirebaseApp app;

    private CoreApp(FirebaseApp app) {
        this.app = app;
        this.applicationContext = app.getApplicationContext();
    }

    public static CoreApp getInstance() {
        return new CoreApp(FirebaseApp.getInstance());
    }

    /** Fails if the app was deleted, as every FirebaseApp getter does. */
    public void ensureActive() {
        app.getName();
    }
}
