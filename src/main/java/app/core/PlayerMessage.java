/*
 * Carries a typed payload to a target, with flags for canceled, delivered and processed.
 * markAsProcessed runs under this message's lock and calls notifyAll, so threads waiting on the
 * message wake once it has been handled.
 */
package app.core;

/** A message of a type and payload to a target, delivered through the playback loop. */
public final class PlayerMessage {
    public interface Target {
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean isCanceled;
    public boolean isDelivered;
    public boolean isProcessed;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markAsProcessed(boolean isDelivered) {
        // The OR keeps delivered true once it is set, even if a later call passes false.
        this.isDelivered |= isDelivered;
        isProcessed = true;
        notifyAll();
    }
}
