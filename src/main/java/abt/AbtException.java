package abt;

/** A failure of the A/B testing experiments update. */
public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
