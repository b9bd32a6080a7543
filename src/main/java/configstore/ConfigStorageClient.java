/*
 * Reads and writes one ConfigContainer as UTF-8 JSON under fileName in the app's private files
 * directory. Both methods lock the instance, so two calls on it never interleave.
 */
package configstore;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** One config container kept as a JSON file in the app's files directory. */
public class ConfigStorageClient {
    public final Context context;
    public final String fileName;

    public ConfigStorageClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    synchronized void write(ConfigContainer container) throws Exception {
        // openFileOutput without append truncates the file, so each write replaces the whole file.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(container.toJson().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Null when there is no file. */
    synchronized ConfigContainer read() throws Exception {
        File file = context.getFileStreamPath(fileName);
        // getFileStreamPath names the same file that openFileOutput writes; parse errors propagate
        // as exceptions.
        return file.exists() ? ConfigContainer.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
    }
}
