package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging (firebase-messaging is not served here): only the
 * auto-init setting that the project's messaging code reads. No token or message ever comes from
 * Google's servers.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private volatile boolean autoInitEnabled = true;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }
}
