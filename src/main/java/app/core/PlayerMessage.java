package app.core;

import android.os.Looper;

/**
 * A message to a target, sent through the playback loop and handled on the looper the message
 * names.
 */
public final class PlayerMessage {

    /** Handles the messages sent to it. */
    public interface Target {
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    public final ExoPlayerImplInternal sender;
    public final Target target;
    public int type;
    public Object payload;
    public Looper looper;
    public boolean isSent;
    public boolean isCanceled;
    public boolean isDelivered;
    public boolean isProcessed;

    public PlayerMessage(ExoPlayerImplInternal sender, Target target, Looper defaultLooper) {
        this.sender = sender;
        this.target = target;
        this.looper = defaultLooper;
    }

    public PlayerMessage setType(int type) {
        this.type = type;
        return this;
    }

    public PlayerMessage setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public PlayerMessage setLooper(Looper looper) {
        this.looper = looper;
        return this;
    }

    /** Sends the message; it can be sent only once. */
    public PlayerMessage send() {
        if (isSent) {
            throw new IllegalStateException("Message already sent");
        }
        isSent = true;
        sender.sendMessage(this);
        return this;
    }

    public synchronized void cancel() {
        isCanceled = true;
        markAsProcessed(false);
    }

    /** Marks the message as handled, delivered or not, and wakes any thread waiting for it. */
    public synchronized void markAsProcessed(boolean isDelivered) {
        this.isDelivered |= isDelivered;
        isProcessed = true;
        notifyAll();
    }
}
