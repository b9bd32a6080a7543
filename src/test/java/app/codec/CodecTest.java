/*
 * Robolectric tests for the codec classes' first and second members. They cover restoring player
 * objects from Bundles keyed by field number, choosing extractors by sniffing bytes, filtering MP3
 * frame ids, and crash-report JSON. They also cover joining cursor blobs. Inputs are built by hand
 * and compared exactly, so any change to a default, a key or a field order fails.
 */
package app.codec;

import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorsFactory;
import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Map;
import media.Timeline;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Bundle restore, extractor factories, MP3 frame filter, payload blobs and crash report JSON */
@RunWith(RobolectricTestRunner.class)
public class CodecTest {
    /**
     * Stops the global Koin context after each test so the next test does not inherit it.
     */
    @After public void tearDown() { GlobalContext.INSTANCE.stopKoin(); }

    /**
     * Builds a window Bundle that holds only a duration, stored under field key 10; the restore
     * test reads it back as durationUs.
     */
    private static Bundle window(long durationUs) {
        Bundle b = new Bundle();
        b.putLong(Timeline.keyForField(10), durationUs);
        return b;
    }

    @Test public void mediaObjectsRestoreFromBundles() {
        // An empty Bundle gives start 0, end Long.MIN_VALUE and every flag false. The keys "0",
        // "1" and "4" set start, end and startsAtKeyFrame.
        mediaitem.ClipProperties clip = (mediaitem.ClipProperties) BundleOptionsCodec.first.fromBundle(new Bundle());
        assertEquals(0L, clip.startPositionMs);
        assertEquals(Long.MIN_VALUE, clip.endPositionMs);
        assertFalse(clip.relativeToLiveWindow || clip.relativeToDefaultPosition || clip.startsAtKeyFrame);
        Bundle set = new Bundle();
        set.putLong("0", 5);
        set.putLong("1", 9);
        set.putBoolean("4", true);
        clip = (mediaitem.ClipProperties) BundleOptionsCodec.first.fromBundle(set);
        assertEquals(Arrays.asList(5L, 9L), Arrays.asList(clip.startPositionMs, clip.endPositionMs));
        assertTrue(clip.startsAtKeyFrame);
        // A negative start or end must be rejected with IllegalArgumentException; fail(key) names
        // the key that got through.
        for (String key : new String[]{"0", "1"}) {
            Bundle bad = new Bundle();
            bad.putLong(key, -5);
            try { BundleOptionsCodec.first.fromBundle(bad); fail(key); } catch (IllegalArgumentException expected) { }
        }

        mediaitem.LiveSettings live = (mediaitem.LiveSettings) CrashFileCodec.first.fromBundle(new Bundle());
        // Empty live settings leave every offset at Long.MIN_VALUE + 1 and both speeds at
        // -Float.MAX_VALUE.
        assertEquals(Arrays.asList(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L), Arrays.asList(live.targetOffsetMs, live.minOffsetMs, live.maxOffsetMs));
        assertEquals(-3.4028235E38f, live.minPlaybackSpeed, 0);
        assertEquals(-3.4028235E38f, live.maxPlaybackSpeed, 0);

        Bundle timeline = new Bundle();
        // The windows go in as a binder of Bundles under field key 0, with durations 1, 2 and 3.
        timeline.putBinder(Timeline.keyForField(0), new bundling.BundleLists.BundleListBinder(Arrays.asList(window(1), window(2), window(3))));
        Timeline restored = (Timeline) BlobConverter.first.fromBundle(timeline);
        assertEquals(3, restored.getWindowCount());
        assertEquals(2L, restored.getWindow(1, new Timeline.Window(), 0).durationUs);
        // With no shuffle array, the shuffled order equals the plain order, so window 0 leads to
        // 1.
        assertEquals(1, restored.getNextWindowIndex(0, 0, true));
        // A shuffle order of 2, 0, 1 under field key 2 makes 2 the first window and 1 the last,
        // and 2 moves on to 0.
        timeline.putIntArray(Timeline.keyForField(2), new int[]{2, 0, 1});
        restored = (Timeline) BlobConverter.first.fromBundle(timeline);
        assertEquals(Arrays.asList(2, 1, 0), Arrays.asList(restored.getFirstWindowIndex(true), restored.getLastWindowIndex(true), restored.getNextWindowIndex(2, 0, true)));
        assertTrue(((Timeline) BlobConverter.first.fromBundle(new Bundle())).isEmpty());
    }

    /**
     * Opens the bytes as a data source over their full length, then asks the factory's first
     * extractor whether the stream is in its format.
     */
    private static boolean sniffs(ExtractorsFactory factory, byte[] stream) throws IOException {
        ByteArrayDataSource source = new ByteArrayDataSource(stream);
        source.open(new DataSpec(Uri.EMPTY));
        return factory.createExtractors()[0].sniff(new DefaultExtractorInput(source, 0, stream.length));
    }

    @Test public void extractorFactoriesSniffTheirFormatAndMp3FrameFilter() throws IOException {
        // Four 100-byte ADTS frames (AAC LC, 44.1 kHz, stereo), then a FLAC marker and STREAMINFO block.
        byte[] adts = new byte[400];
        // Writes the same 7-byte header every 100 bytes; the bytes in between stay zero.
        for (int frame = 0; frame < 400; frame += 100) {
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x0C, (byte) 0x9F, (byte) 0xFC}, 0, adts, frame, 7);
        }
        // Only the first 8 bytes are set; the other 8,992 stay zero.
        byte[] flac = new byte[9000];
        System.arraycopy(new byte[]{'f', 'L', 'a', 'C', (byte) 0x80, 0, 0, 34}, 0, flac, 0, 8);
        // Each factory must accept its own format and turn the other one down.
        assertTrue(sniffs(CrashFileCodec.first, adts));
        assertFalse(sniffs(CrashFileCodec.first, flac));
        assertTrue(sniffs(BundleOptionsCodec.second, flac));
        assertFalse(sniffs(BundleOptionsCodec.second, adts));
        BlobConverter filter = BlobConverter.first;
        // The filter keeps COMM and MLLT, and also MLL when the first argument is 2. It drops
        // other ids such as COMX or TIT2.
        assertTrue(filter.matchesFourCc(3, 'C', 'O', 'M', 'M'));
        assertTrue(filter.matchesFourCc(3, 'M', 'L', 'L', 'T'));
        assertTrue(filter.matchesFourCc(2, 'M', 'L', 'L', 0));
        assertFalse(filter.matchesFourCc(3, 'C', 'O', 'M', 'X'));
        assertFalse(filter.matchesFourCc(3, 'T', 'I', 'T', '2'));
    }

    @Test public void crashReportJsonAndPayloadBlobs() throws Exception {
        // The unknown key "x" is skipped, and contents becomes the bytes of "hi".
        JsonReader r = new JsonReader(new StringReader("{\"filename\":\"a.txt\",\"contents\":\"aGk=\",\"x\":1}"));
        reports.ReportFile file = (reports.ReportFile) CrashFileCodec.first.readValue(r);
        assertEquals("a.txt", file.filename);
        assertEquals("hi", new String(file.contents, "UTF-8"));
        // The IllegalStateException message names the missing required fields in field order,
        // separated by spaces.
        try { CrashFileCodec.first.readValue(new JsonReader(new StringReader("{\"filename\":\"a\"}"))); fail(); }
        catch (IllegalStateException e) { assertEquals("Missing required properties: contents", e.getMessage()); }
        try { CrashFileCodec.first.readValue(new JsonReader(new StringReader("{}"))); fail(); }
        catch (IllegalStateException e) { assertEquals("Missing required properties: filename contents", e.getMessage()); }
        Map.Entry<?, ?> attr = (Map.Entry<?, ?>) BundleOptionsCodec.first.readValue(new JsonReader(new StringReader("{\"key\":\"k\",\"value\":\"v\"}")));
        assertEquals("k", attr.getKey());
        assertEquals("v", attr.getValue());

        // The output is compared as one whole string. The key order sdkVersion, gmpAppId, files
        // must match exactly, and contents must be written back as the same text the reader took
        // in.
        byte[] json = (byte[]) BlobConverter.first.apply(new reports.SessionReport("1.0", "app", Arrays.asList(file)));
        assertEquals("{\"sdkVersion\":\"1.0\",\"gmpAppId\":\"app\",\"files\":[{\"filename\":\"a.txt\",\"contents\":\"aGk=\"}]}", new String(json, "UTF-8"));
        MatrixCursor c = new MatrixCursor(new String[]{"bytes"});
        c.addRow(new Object[]{new byte[]{1, 2, 3}});
        c.addRow(new Object[]{new byte[]{4, 5}});
        // Blobs are joined in row order, so 3 bytes then 2 give 5. An empty cursor gives an empty
        // array, not null.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, (byte[]) BlobConverter.second.apply(c));
        assertEquals(0, ((byte[]) BlobConverter.second.apply(new MatrixCursor(new String[]{"bytes"}))).length);
    }

    /**
     * AnrReport is in the disabled set. onCompleted(false) leaves error reports off, and
     * onCompleted(true) turns them on while ANR reports stay off. Afterwards a default
     * uncaught-exception handler is present.
     */
    @Test public void instrumentationStartsEnabledReports() {
        com.facebook.internal.FeatureManager.disabledFeatures.add(com.facebook.internal.FeatureManager.Feature.AnrReport);
        ErrorReportCallbacks.errorReport.enabled = false;
        CrashFileCodec.first.onCompleted(false);
        assertFalse(ErrorReportCallbacks.errorReport.enabled);
        CrashFileCodec.first.onCompleted(true);
        assertTrue(ErrorReportCallbacks.errorReport.enabled);
        assertFalse(AnrReportCallbacks.anrReport.enabled);
        assertNotNull(Thread.getDefaultUncaughtExceptionHandler());
        // The disabled set is static, so it is emptied here to stop AnrReport staying off in later
        // tests.
        com.facebook.internal.FeatureManager.disabledFeatures.clear();
    }
}
