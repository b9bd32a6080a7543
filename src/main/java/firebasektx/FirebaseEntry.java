/*
 * Exposes the Firebase KTX singleton to Java callers as INSTANCE.
 */
package firebasektx;

import com.google.firebase.ktx.Firebase;

/** The Firebase entry object under the name the code uses. */
public final class FirebaseEntry {
    public static final Firebase INSTANCE = Firebase.INSTANCE;
}
