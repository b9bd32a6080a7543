/*
 * Checked exception with only a message; FirebaseABTesting throws it when experiment maps are
 * invalid.
 */
package abt;

public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
