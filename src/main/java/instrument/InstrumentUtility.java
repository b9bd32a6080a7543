/*
 * Writes a text report as UTF-8 into an instrument folder inside the app's cache directory.
 */
package instrument;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sdk.SdkSettings;

public final class InstrumentUtility {
    /** Saves the report under the cache directory's instrument/. */
    public static void writeFile(String filename, String content) throws IOException {
        File dir = new File(SdkSettings.getApplicationContext().getCacheDir(), "instrument");
        dir.mkdirs();
        // Files.write with no options creates the file or truncates it, so an earlier report with
        // the same name is replaced.
        Files.write(new File(dir, filename).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
