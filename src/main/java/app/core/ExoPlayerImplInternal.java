/*
 * Runs playback work on a Handler bound to the given looper and delivers PlayerMessages to their
 * targets. The callback takes only message 2, and handling it clears requestForRendererSleep. For
 * any other code it returns false, so the Handler falls back to its own handleMessage.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

/** The playback loop; message 2 does a round of work. */
public final class ExoPlayerImplInternal {
    public interface PlaybackInfoUpdateListener {
        void onPlaybackInfoUpdate(PlaybackInfo playbackInfo);
    }

    public final Handler handler;
    public boolean requestForRendererSleep;

    public ExoPlayerImplInternal(Looper playbackLooper) {
        // A round of work ends any sleep a renderer asked for.
        handler = new Handler(playbackLooper, msg -> {
            if (msg.what == 2) {
                requestForRendererSleep = false;
            }
            return msg.what == 2;
        });
    }

    /** Hands the message to its target unless it was canceled, then marks it processed. */
    public void deliverMessage(PlayerMessage message) throws ExoPlaybackException {
        if (message.isCanceled) {
            return;
        }
        try {
            message.target.handleMessage(message.type, message.payload);
        } finally {
            // Runs even when the target throws, so the message is still marked delivered and
            // processed, and its waiters wake while the exception goes on to the caller. A
            // canceled message returns before this and is left unmarked.
            message.markAsProcessed(true);
        }
    }
}
