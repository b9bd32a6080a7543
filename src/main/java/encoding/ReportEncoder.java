/*
 * Turns a value into the string form used in a report; each implementation chooses its own format.
 */
package encoding;

public interface ReportEncoder {
    String encode(Object value);
}
