package b0;

import com.google.firebase.ktx.Firebase;

/** The Firebase entry object under the name the code uses. */
public final class a_2 {
    public static final Firebase H = Firebase.INSTANCE;
}
