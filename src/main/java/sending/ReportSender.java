package sending;

import reportjson.ReportJsonTransform;

/** Sends crash reports; each is turned into JSON by TRANSFORM first. */
public final class ReportSender {
    public static final ReportJsonTransform TRANSFORM = new ReportJsonTransform();

    private ReportSender() {
    }
}
