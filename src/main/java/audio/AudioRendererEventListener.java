/*
 * Audio renderer error listener, plus a dispatcher that queues each error onto a Handler instead
 * of calling the listener directly.
 */
package audio;

import android.os.Handler;

/** Receives events of an audio renderer. */
public interface AudioRendererEventListener {

    void onAudioSinkError(Exception audioSinkError);

    /** Hands renderer events to the listener on the handler's thread. */
    final class EventDispatcher {
        public final Handler handler;
        public final AudioRendererEventListener listener;

        public EventDispatcher(Handler handler, AudioRendererEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        public void audioSinkError(Exception audioSinkError) {
            // Queued with post, so this returns at once and the error is handled later on the
            // handler's looper.
            handler.post(new app.core.DeliveryTask(this, audioSinkError, 1));
        }
    }
}
