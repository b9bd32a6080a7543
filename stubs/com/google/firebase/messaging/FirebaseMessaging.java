/* Stand-in for Firebase Cloud Messaging (not served): only the auto-init setting the project's code reads. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public volatile boolean autoInitEnabled = true;

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
