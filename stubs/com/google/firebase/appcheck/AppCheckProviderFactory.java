package com.google.firebase.appcheck;

/** Stand-in for App Check's provider factory type (not served here). */
public interface AppCheckProviderFactory {
}
