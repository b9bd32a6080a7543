/*
 * Shares one class among several callbacks picked by variant, with five shared instances for
 * variants 0 to 4. readValue parses a JSON object into a ReportFile and requires both a filename
 * and Base64 contents. createExtractors returns one FLV or ADTS extractor depending on the
 * variant. fromBundle rebuilds LiveSettings from five keyed values. onCompleted runs the crash,
 * error and ANR report feature checks when reporting is both enabled and allowed.
 */
package app.codec;

import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.ts.AdtsExtractor;

import com.facebook.internal.FeatureManager;

import encoding.ReportEncoder;
import mediaitem.LiveSettings;
import reportjson.ReportJsonTransform;
import reports.ReportFile;
import sdk.SdkSettings;
import strings.StringConcat;

import java.io.IOException;
import java.util.Objects;

public final class CrashFileCodec implements BundleConvertible.Factory, ExtractorsFactory, FeatureManager.Callback, ReportJsonTransform.ObjectParser {
    public static final CrashFileCodec first = new CrashFileCodec(0);
    public static final CrashFileCodec second = new CrashFileCodec(1);
    public static final CrashFileCodec third = new CrashFileCodec(2);
    public static final CrashFileCodec fourth = new CrashFileCodec(3);
    public static final CrashFileCodec fifth = new CrashFileCodec(4);
    public final int variant;

    public CrashFileCodec(int ordinal) {
        this.variant = ordinal;
    }

    @Override
    public final Object readValue(JsonReader jsonReader) throws IOException {
        ReportEncoder encoder = ReportJsonTransform.REPORT_ENCODER;
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Objects.requireNonNull(nextName);
            // Keys other than filename and contents are skipped, so extra fields don't break
            // parsing, and a repeated key overwrites the earlier value.
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    jsonReader.skipValue();
                    continue;
                }
                // Contents arrive as a Base64 string and are kept as the decoded bytes.
                byte[] decode = Base64.decode(jsonReader.nextString(), 2);
                Objects.requireNonNull(decode, "Null contents");
                contents = decode;
                continue;
            }
            String nextString = jsonReader.nextString();
            Objects.requireNonNull(nextString, "Null filename");
            filename = nextString;
        }
        jsonReader.endObject();
        // Missing names are gathered so that one error lists them all. With neither field present,
        // the message reads "Missing required properties: filename contents".
        String missing = "";
        if (filename == null) {
            missing = " filename";
        }
        if (contents == null) {
            missing = StringConcat.concat(missing, " contents");
        }
        if (missing.isEmpty()) {
            return new ReportFile(filename, contents, null);
        }
        throw new IllegalStateException(StringConcat.concat("Missing required properties:", missing));
    }

    @Override
    public final Extractor[] createExtractors() {
        switch (this.variant) {
            // Variant 1 gives an FLV extractor, and variants 0, 2, 3 and 4 get ADTS.
            case 1:
                return new Extractor[]{new FlvExtractor()};
            default:
                return new Extractor[]{new AdtsExtractor()};
        }
    }

    @Override
    public BundleConvertible fromBundle(Bundle bundle) {
        // Absent long keys default to Long.MIN_VALUE + 1 and absent float keys to
        // -Float.MAX_VALUE, so a missing key is passed on as that value rather than as zero.
        return new LiveSettings(bundle.getLong(LiveSettings.keyForField(0), -9223372036854775807L), bundle.getLong(LiveSettings.keyForField(1), -9223372036854775807L), bundle.getLong(LiveSettings.keyForField(2), -9223372036854775807L), bundle.getFloat(LiveSettings.keyForField(3), -3.4028235E38f), bundle.getFloat(LiveSettings.keyForField(4), -3.4028235E38f));
    }

    @Override
    public final void onCompleted(boolean enabled) {
        SdkSettings settings = SdkSettings.INSTANCE;
        // Both the enabled flag and SdkSettings.isReportingAllowed() must hold, or no feature is
        // checked. The three checks then run in the order crash, error, ANR, each with its own
        // callback.
        if (enabled && SdkSettings.isReportingAllowed()) {
            FeatureManager featureManager = FeatureManager.INSTANCE;
            FeatureManager.checkFeature(FeatureManager.Feature.CrashReport, CrashReportCallbacks.crashReport);
            FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport, ErrorReportCallbacks.errorReport);
            FeatureManager.checkFeature(FeatureManager.Feature.AnrReport, AnrReportCallbacks.anrReport);
        }
    }
}
