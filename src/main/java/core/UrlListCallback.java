/*
 * Receives either a batch's URLs or an error message; both calls may throw RemoteException, which
 * callers must handle.
 */
package core;

import android.net.Uri;
import android.os.RemoteException;

import java.util.List;

/** Told the URLs of a batch, or the error that stopped it (a remote callback). */
public interface UrlListCallback {
    void onUrls(List<Uri> urls) throws RemoteException;

    void onError(String message) throws RemoteException;
}
