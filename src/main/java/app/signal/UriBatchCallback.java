/*
 * Delivers a prepared batch of URIs to a UrlListCallback and can also ping them through the
 * owner's pinger. It counts at most one click per batch, checks the owner's ping setting or the
 * forced flag, and pings click and non-click URIs differently. Remote failures from the listener
 * are logged, not rethrown.
 */
package app.signal;

import android.net.Uri;
import android.os.RemoteException;

import java.util.Iterator;
import java.util.List;

import client.Registry;
import core.AdLog;
import core.Flag;
import core.Flags;
import core.ResultCallback;
import core.UrlListCallback;
import logging.AdLogger;

/**
 * Callback for a list of URIs.
 *
 * <p>Hands the URIs to the listener and, when the owner or the caller asks for it, pings them;
 * click URIs get an extra parameter before they are pinged.</p>
 */
public final class UriBatchCallback implements ResultCallback {

    public final SignalGeneratorImpl owner;
    public final UrlListCallback listener;
    public final boolean forced;

    public UriBatchCallback(SignalGeneratorImpl owner, UrlListCallback listener, boolean forced) {
        this.owner = owner;
        this.listener = listener;
        this.forced = forced;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object obj) {
        List<Uri> preparedBatch = (List<Uri>) obj;
        try {
            Iterator<Uri> iterator = preparedBatch.iterator();
            // The loop stops at the first click URI, so clickCount grows by one per batch however
            // many click URIs the batch holds, and not at all if it has none.
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Uri uri = iterator.next();
                if (owner.isClickUri(uri)) {
                    owner.clickCount.getAndIncrement();
                    break;
                }
            }

            // The listener gets the batch before any ping, and a RemoteException from onUrls skips
            // all the pings.
            listener.onUrls(preparedBatch);
            // Pinging runs only when the owner enables it or forced is true.
            if (!owner.pingEnabled && !forced) {
                return;
            }

            for (Uri uri : preparedBatch) {
                if (owner.isClickUri(uri)) {
                    // The owner's click parameter is appended with the value "1" before the ping.
                    Uri finClickUri = SignalGeneratorImpl.appendParameter(uri, owner.clickParameter, "1");
                    owner.pinger.ping(finClickUri.toString(), null);
                } else {
                    // Non-click URIs are pinged only while the pingNonClickUris flag is true, and
                    // the flag is read again for each URI.
                    Flag enabledFlag = Flags.pingNonClickUris;
                    if ((Boolean) Registry.instance.flags.get(enabledFlag)) {
                        owner.pinger.ping(uri.toString(), null);
                    }
                }
            }
        } catch (RemoteException e) {
            AdLogger logger = AdLog.logger;
            logger.info("Unable to deliver the URIs: " + e);
        }
    }

    @Override
    public void onFailure(Throwable th) {
        try {
            // Only the throwable's message reaches the listener, with "Internal error: " in front
            // of it.
            listener.onError("Internal error: " + th.getMessage());
        } catch (RemoteException e) {
            AdLogger logger = AdLog.logger;
            logger.info("Unable to deliver the error: " + e);
        }
    }
}
