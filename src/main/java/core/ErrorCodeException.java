/*
 * Checked exception carrying an int code; code 3 gives the message "Error code 3".
 */
package core;

/** A failure of the ads code, with its error code. */
public class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(int errorCode) {
        super("Error code " + errorCode);
        this.errorCode = errorCode;
    }
}
