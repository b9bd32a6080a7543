package instrument;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import sdk.SdkSettings;

/** Files of the SDK's instrumentation reports, kept under the cache directory's instrument/. */
public final class InstrumentUtility {
    private InstrumentUtility() {
    }

    public static File getInstrumentReportDir() {
        File dir = new File(SdkSettings.getApplicationContext().getCacheDir(), "instrument");
        if (dir.exists() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /** Writes the content as the named report file; nothing is written without a name or directory. */
    public static void writeFile(String filename, String content) {
        File dir = getInstrumentReportDir();
        if (dir == null || filename == null || content == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, filename))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.w("InstrumentUtility", "Cannot write " + filename, e);
        }
    }
}
