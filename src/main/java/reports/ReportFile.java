/*
 * Pairs one report file's name with its raw bytes, which the JSON encoder writes as Base64.
 */
package reports;

public final class ReportFile {
    public final String filename;
    public final byte[] contents;

    public ReportFile(String filename, byte[] contents, Object unused) {
        this.filename = filename;
        this.contents = contents;
    }
}
