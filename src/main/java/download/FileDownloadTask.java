package download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Downloads a URL to a file in the background; the callback gets the file on the main thread. */
public final class FileDownloadTask {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final String uriStr;
    private final File destFile;
    private final Callback onSuccess;

    public FileDownloadTask(String uriStr, File destFile, Callback onSuccess) {
        this.uriStr = uriStr;
        this.destFile = destFile;
        this.onSuccess = onSuccess;
    }

    /** Starts the download; a failed download is logged and the callback is not called. */
    public void execute(String... args) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try (InputStream in = new URL(uriStr).openStream(); OutputStream out = new FileOutputStream(destFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                Log.w("FileDownloadTask", "Download of " + uriStr + " failed", e);
                return;
            }
            mainHandler.post(() -> onSuccess.onComplete(destFile));
        });
    }

    public interface Callback {
        void onComplete(File file);
    }
}
