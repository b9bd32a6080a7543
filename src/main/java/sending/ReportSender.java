/*
 * Holds the single ReportJsonTransform instance that every user of TRANSFORM shares.
 */
package sending;

import reportjson.ReportJsonTransform;

public final class ReportSender {
    public static final ReportJsonTransform TRANSFORM = new ReportJsonTransform();
}
