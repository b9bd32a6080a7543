/*
 * Checked exception for a failed request that carries only a message, with no cause attached.
 */
package core;

/** A failed network request (Volley VolleyError). */
public class RequestError extends Exception {
    public RequestError(String message) {
        super(message);
    }
}
