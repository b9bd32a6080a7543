/*
 * Serves three roles through shared instances for variants 0 to 3: parsing a JSON item by
 * delegating to ReportJsonTransform, acting as a factory that returns a single extractor, and
 * restoring ClipSettings from a Bundle. Only the extractor choice depends on the variant, and the
 * other two methods behave the same for every instance.
 */
package app.codec;

import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.ts.Ac3Extractor;

import checks.Checks;
import mediaitem.ClipProperties;
import mediaitem.ClipSettings;
import reportjson.ReportJsonTransform;

import java.io.IOException;

public final class BundleOptionsCodec implements BundleConvertible.Factory, ExtractorsFactory, ReportJsonTransform.ObjectParser {
    public static final BundleOptionsCodec first = new BundleOptionsCodec(0);
    public static final BundleOptionsCodec second = new BundleOptionsCodec(1);
    public static final BundleOptionsCodec third = new BundleOptionsCodec(2);
    public static final BundleOptionsCodec fourth = new BundleOptionsCodec(3);
    public final int variant;

    public BundleOptionsCodec(int ordinal) {
        this.variant = ordinal;
    }

    @Override
    public final Object readValue(JsonReader jsonReader) throws IOException {
        return ReportJsonTransform.readItem(jsonReader);
    }

    @Override
    public final Extractor[] createExtractors() {
        switch (this.variant) {
            // Variant 1 yields a FLAC extractor with no flags, and variants 0, 2 and 3 all fall
            // through to AC-3.
            case 1:
                return new Extractor[]{new FlacExtractor(0)};
            default:
                return new Extractor[]{new Ac3Extractor()};
        }
    }

    @Override
    public BundleConvertible fromBundle(Bundle bundle) {
        BundleConvertible.Factory<ClipProperties> clipFactory = ClipSettings.FACTORY;
        ClipSettings.Builder builder = new ClipSettings.Builder();
        long defaultStartPositionMs = bundle.getLong(ClipSettings.keyForField(0), 0L);
        // A missing start key reads as 0, and a stored value must be non-negative before it
        // reaches the builder.
        Checks.checkArgument(defaultStartPositionMs >= 0);
        builder.startPositionMs = defaultStartPositionMs;
        // Long.MIN_VALUE is both the default for a missing end key and the only negative end value
        // the check lets through.
        long defaultEndPositionMs = bundle.getLong(ClipSettings.keyForField(1), Long.MIN_VALUE);
        Checks.checkArgument(defaultEndPositionMs == Long.MIN_VALUE || defaultEndPositionMs >= 0);
        builder.endPositionMs = defaultEndPositionMs;
        // The three flags read as false when their keys are absent.
        builder.relativeToLiveWindow = bundle.getBoolean(ClipSettings.keyForField(2), false);
        builder.relativeToDefaultPosition = bundle.getBoolean(ClipSettings.keyForField(3), false);
        builder.startsAtKeyFrame = bundle.getBoolean(ClipSettings.keyForField(4), false);
        return builder.build();
    }
}
