package audio;

import android.os.Handler;

import app.core.DeliveryTask;

/** Receives events of an audio renderer. */
public interface AudioRendererEventListener {

    /** The audio sink failed; playback may go on. */
    default void onAudioSinkError(Exception audioSinkError) {
    }

    /** Hands renderer events to the listener on the handler's thread. */
    final class EventDispatcher {
        public final Handler handler;
        public final AudioRendererEventListener listener;

        public EventDispatcher(Handler handler, AudioRendererEventListener listener) {
            this.handler = listener != null ? handler : null;
            this.listener = listener;
        }

        public void audioSinkError(Exception audioSinkError) {
            if (handler != null) {
                handler.post(new DeliveryTask(this, audioSinkError, 1));
            }
        }
    }
}
