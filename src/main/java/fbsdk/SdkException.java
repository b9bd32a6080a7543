/*
 * A RuntimeException subclass, so it can be thrown without a throws clause.
 */
package fbsdk;

public class SdkException extends RuntimeException {
    public static final int VERSION = 1;
}
