package com.google.firebase.appcheck;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase App Check (not served here). It keeps the provider factory the app
 * installs; a token needs the device attestation service, which this machine lacks, so every
 * token request fails.
 */
public final class FirebaseAppCheck {
    private static FirebaseAppCheck instance;

    private AppCheckProviderFactory providerFactory;

    public static synchronized FirebaseAppCheck getInstance() {
        if (instance == null) {
            instance = new FirebaseAppCheck();
        }
        return instance;
    }

    public void installAppCheckProviderFactory(AppCheckProviderFactory factory) {
        providerFactory = factory;
    }

    public Task<AppCheckToken> getAppCheckToken(boolean forceRefresh) {
        String reason = providerFactory == null
                ? "No App Check provider installed"
                : "No attestation service on this device";
        // Fails even when a provider is installed, where the real App Check would get a token from
        // that provider.
        return Tasks.forException(new IllegalStateException(reason));
    }
}
