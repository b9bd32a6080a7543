package reports;

/** A file attached to a crash report: its name and bytes. */
public final class ReportFile {
    public final String filename;
    public final byte[] contents;

    /** The third argument is an unused marker. */
    public ReportFile(String filename, byte[] contents, Object marker) {
        this.filename = filename;
        this.contents = contents;
    }
}
