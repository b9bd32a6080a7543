package com.google.firebase.appcheck;

/** Stand-in for App Check's token type (not served here). */
public abstract class AppCheckToken {
    public abstract String getToken();

    public abstract long getExpireTimeMillis();
}
