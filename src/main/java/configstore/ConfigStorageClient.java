package configstore;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps one config container as a JSON file in the app's files directory. */
public class ConfigStorageClient {
    public final Context context;
    public final String fileName;

    public ConfigStorageClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    public synchronized void write(ConfigContainer container) throws java.io.IOException, JSONException {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(container.toJson().toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The stored container, or null when there is no file. */
    public synchronized ConfigContainer read() throws java.io.IOException, JSONException {
        byte[] bytes;
        try (FileInputStream in = context.openFileInput(fileName)) {
            bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        return ConfigContainer.fromJson(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
    }
}
