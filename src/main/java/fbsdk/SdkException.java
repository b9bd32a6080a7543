package fbsdk;

/** An error of the SDK (com.facebook.FacebookException). */
public class SdkException extends RuntimeException {
    /** Serial version of the exception class. */
    public static final int VERSION = 1;

    public SdkException(String message) {
        super(message);
    }
}
