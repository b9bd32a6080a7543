package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The playback loop of a player. It runs on the playback looper: message 2 does a round of work,
 * message 14 delivers a player message. A message whose looper is another one is posted there as a
 * DeliveryTask. An error while delivering stops playback, and the new playback info goes to the
 * update listener.
 */
public final class ExoPlayerImplInternal implements Handler.Callback {

    /** Told of each playback info the loop makes. */
    public interface PlaybackInfoUpdateListener {
        void onPlaybackInfoUpdate(PlaybackInfo playbackInfo);
    }

    public static final int MSG_DO_SOME_WORK = 2;
    public static final int MSG_SEND_MESSAGE = 14;

    public final Looper playbackLooper;
    public final Handler handler;
    public final PlaybackInfoUpdateListener playbackInfoUpdateListener;
    public PlaybackInfo playbackInfo;
    /** Set by a renderer that lets the loop sleep until it asks to wake up. */
    public boolean requestForRendererSleep;

    public ExoPlayerImplInternal(Looper playbackLooper, PlaybackInfoUpdateListener playbackInfoUpdateListener, PlaybackInfo playbackInfo) {
        this.playbackLooper = playbackLooper;
        this.playbackInfoUpdateListener = playbackInfoUpdateListener;
        this.playbackInfo = playbackInfo;
        this.handler = new Handler(playbackLooper, this);
    }

    /** The listener to hand to each renderer. */
    public Renderer.WakeupListener createWakeupListener() {
        return new SyncCallbacks(this);
    }

    public void sendMessage(PlayerMessage message) {
        handler.obtainMessage(MSG_SEND_MESSAGE, message).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DO_SOME_WORK:
                // A round of work ends any sleep a renderer asked for.
                requestForRendererSleep = false;
                return true;
            case MSG_SEND_MESSAGE:
                PlayerMessage message = (PlayerMessage) msg.obj;
                try {
                    sendMessageInternal(message);
                } catch (ExoPlaybackException e) {
                    // Playback stops with the error; the player's listeners hear of it.
                    playbackInfo = playbackInfo.copyWithPlaybackError(e).copyWithPlaybackState(1);
                    playbackInfoUpdateListener.onPlaybackInfoUpdate(playbackInfo);
                }
                return true;
            default:
                return false;
        }
    }

    private void sendMessageInternal(PlayerMessage message) throws ExoPlaybackException {
        if (message.looper == playbackLooper) {
            deliverMessage(message);
        } else {
            new Handler(message.looper).post(new DeliveryTask(this, message, 0));
        }
    }

    /** Hands the message to its target unless it was canceled, then marks it processed. */
    public void deliverMessage(PlayerMessage message) throws ExoPlaybackException {
        if (message.isCanceled) {
            return;
        }
        try {
            message.target.handleMessage(message.type, message.payload);
        } finally {
            message.markAsProcessed(true);
        }
    }
}
