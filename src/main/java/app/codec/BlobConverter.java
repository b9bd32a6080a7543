/*
 * Packs four unrelated callback roles into one class, and the variant fixed at construction picks
 * the behaviour; four shared instances cover variants 1 to 4. As a function, variant 2 joins the
 * first-column blobs of a cursor's remaining rows into one byte array, and every other variant
 * turns a SessionReport into UTF-8 JSON bytes. The frame predicate and the bundle factory ignore
 * the variant. One accepts two ID3 frame ids, and the other rebuilds a timeline from its windows,
 * periods and window order.
 */
package app.codec;

import android.database.Cursor;
import android.os.Bundle;

import bundling.BundleLists;
import persistence.SQLiteEventStore;
import reports.SessionReport;
import sending.ReportSender;
import tags.TagDecoder;
import transport.Encoding;
import transport.PayloadTransformer;

import java.nio.charset.Charset;
import java.util.ArrayList;

public final class BlobConverter implements BundleConvertible.Factory, TagDecoder.FramePredicate, SQLiteEventStore.Function, PayloadTransformer {
    public static final BlobConverter first = new BlobConverter(1);
    public static final BlobConverter second = new BlobConverter(2);
    public static final BlobConverter third = new BlobConverter(3);
    public static final BlobConverter fourth = new BlobConverter(4);
    public final int variant;

    public BlobConverter(int ordinal) {
        this.variant = ordinal;
    }

    @Override
    public Object apply(Object obj) {
        int i = this.variant;
        Object value = obj;
        switch (i) {
            case 2:
                // Concatenates the blob column of every row into one array.
                Cursor cursor = (Cursor) value;
                Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
                // Rows are read from the cursor's current position to its end, so the caller's
                // cursor is left consumed. An empty cursor yields a zero-length array.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    blobs.add(blob);
                    totalLength += blob.length;
                }
                // Summing the lengths in the first pass lets the result be allocated once. For
                // example, blobs of 3 and 5 bytes give an 8-byte array, with the second blob
                // copied at offset 3.
                byte[] joined = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < blobs.size(); index++) {
                    byte[] chunk = (byte[]) blobs.get(index);
                    System.arraycopy(chunk, 0, joined, offset, chunk.length);
                    offset += chunk.length;
                }
                return joined;
            default:
                // Variants 1, 3 and 4 land here, so input that is not a SessionReport fails the
                // cast.
                SessionReport report = (SessionReport) value;
                return ReportSender.TRANSFORM.reportToJson(report).getBytes(Charset.forName("UTF-8"));
        }
    }

    // Accepts COMM frames and MLLT frames.
    @Override
    public final boolean matchesFourCc(int version, int id0, int id1, int id2, int id3) {
        TagDecoder.FramePredicate requiredFrames = first;
        // For version 2 the fourth id byte is not checked, so any id whose first three bytes match
        // is accepted.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2));
    }

    @Override
    public final BundleConvertible fromBundle(Bundle bundle) {
        BundleConvertible.Factory windowFactory = media.Timeline.Window.FACTORY;
        int index = 0;
        // Field keys 0, 1 and 2 hold the window bundles, the period bundles and the window order,
        // in that order.
        com.google.common.collect.ImmutableList windows = media.Timeline.listFromBundles(windowFactory, BundleLists.readBundleList(bundle, media.Timeline.keyForField(0)));
        com.google.common.collect.ImmutableList periods = media.Timeline.listFromBundles(media.Timeline.Period.FACTORY, BundleLists.readBundleList(bundle, media.Timeline.keyForField(1)));
        int[] windowOrder = bundle.getIntArray(media.Timeline.keyForField(2));
        if (windowOrder == null) {
            // Without a stored order, windows keep their natural order.
            int count = windows.size();
            windowOrder = new int[count];
            for (; index < count; index++) {
                windowOrder[index] = index;
            }
        }
        return new media.Timeline.RestoredTimeline(windows, periods, windowOrder);
    }
}
