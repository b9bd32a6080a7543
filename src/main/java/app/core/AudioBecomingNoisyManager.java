/*
 * Pauses playback when the platform broadcasts that audio output is about to become noisy, for
 * example when headphones are unplugged. setEnabled registers or unregisters one receiver on the
 * application context. onReceive does not act directly: it posts the receiver itself to the given
 * Handler. run then executes on that handler's thread and calls the player's
 * updatePlayWhenReady(false, -1, 3), but only while the manager is still registered.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class AudioBecomingNoisyManager {

    public final Context appContext;
    /**
     * setEnabled reads this flag so that repeated calls never register twice and never unregister
     * a receiver that isn't registered; the platform rejects the latter.
     */
    public boolean isRegistered;
    public final NoisyReceiver receiver;

    public interface NoisyListener {
    }

    public final class NoisyReceiver extends BroadcastReceiver implements Runnable {
        public final Handler handler;
        public final NoisyListener listener;

        public NoisyReceiver(Handler handler, NoisyListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                handler.post(this);
            }
        }

        @Override
        public void run() {
            // The flag is checked again on the handler thread because the broadcast may have been
            // queued before setEnabled(false) ran; such a late event is dropped.
            if (AudioBecomingNoisyManager.this.isRegistered) {
                ((PlayerImpl.ComponentListener) listener).player.updatePlayWhenReady(false, -1, 3);
            }
        }
    }

    public AudioBecomingNoisyManager(Context context, Handler eventHandler, NoisyListener listener) {
        // The application context keeps the registration independent of whichever component
        // created the manager.
        this.appContext = context.getApplicationContext();
        this.receiver = new NoisyReceiver(eventHandler, listener);
    }

    public void setEnabled(boolean enabled) {
        if (enabled && !this.isRegistered) {
            this.appContext.registerReceiver(this.receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            this.isRegistered = true;
        } else if (!enabled && this.isRegistered) {
            this.appContext.unregisterReceiver(this.receiver);
            this.isRegistered = false;
        }
    }
}
