/*
 * Each call to execute starts a new thread that streams the URL into dest and then posts
 * onComplete to the main looper. Any exception, from the connection or from the copy, ends the
 * thread without calling the callback.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Downloads a URL to a file in the background; on success the callback gets the file on the main thread. */
public final class FileDownloadTask {
    private final String url;
    private final File dest;
    private final Callback callback;

    public FileDownloadTask(String url, File dest, Callback callback) {
        this.url = url;
        this.dest = dest;
        this.callback = callback;
    }

    public void execute(String... args) {
        // Created on the calling thread but bound to the main looper, so execute may be called
        // from any thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // REPLACE_EXISTING lets a repeat download overwrite dest instead of throwing
                // FileAlreadyExistsException.
                Files.copy(in, dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                main.post(() -> callback.onComplete(dest));
            } catch (Exception ignored) {
            }
        }).start();
    }

    public interface Callback {
        void onComplete(File file);
    }
}
