package encoding;

/** Writes a report value as text. */
public interface ReportEncoder {
    String encode(Object value);
}
