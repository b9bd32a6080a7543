/*
 * Runs one of three jobs picked by kind on whatever thread executes it, with first and second
 * holding that job's two inputs. Kind 0 delivers a player message. Kind 1 reports an audio sink
 * error to the dispatcher's listener. Any other kind queues an app event and then decides whether
 * to flush the event queue now or later.
 */
package app.core;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventCollection;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.SessionEventsState;

import java.util.concurrent.TimeUnit;

import util.Log;

/** Runnable whose {@link #kind} selects the work done with {@link #first} and {@link #second}. */
public final class DeliveryTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DeliveryTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ExoPlayerImplInternal playerInternal = (ExoPlayerImplInternal) first;

                PlayerMessage message = (PlayerMessage) second;

        // A delivery failure is logged and rethrown wrapped in a RuntimeException, so it surfaces
        // on the executing thread rather than being dropped.
        try {
          playerInternal.deliverMessage(message);
        } catch (ExoPlaybackException e) {
          Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
          throw new RuntimeException(e);
        }
                return;
            case 1:
                audio.AudioRendererEventListener.EventDispatcher dispatcher = (audio.AudioRendererEventListener.EventDispatcher) first;

                Exception audioSinkError = (Exception) second;

                audio.AudioRendererEventListener listener = dispatcher.listener;
        int sdkInt = util.Util.SDK_INT;
        listener.onAudioSinkError(audioSinkError);
                return;
            default:
                AccessTokenAppIdPair accessTokenAppId = (AccessTokenAppIdPair) first;
                AppEvent appEvent = (AppEvent) second;
                AppEventQueue queue = AppEventQueue.INSTANCE;
                // When the crash shield has flagged the queue class, the event is dropped without
                // notice; any throwable inside the block goes to the shield instead of
                // propagating.
                if (!crashshield.CrashShieldHandler.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        AppEventCollection eventCollection = AppEventQueue.appEventCollection;
                        synchronized (eventCollection) {
                            // The event is added under the collection's lock; a key with no
                            // session state leaves the event unrecorded.
                            SessionEventsState eventsState = eventCollection.getSessionEventsState(accessTokenAppId);
                            if (eventsState != null) {
                                eventsState.addEvent(appEvent);
                            }
                        }
                        // Flush at once past 100 queued events unless flushing is explicit only; otherwise schedule a flush.
                        if (AppEventsLoggerImpl.Companion.getFlushBehavior() == AppEventsLogger.FlushBehavior.EXPLICIT_ONLY || AppEventQueue.appEventCollection.getEventCount() <= 100) {
                            // Example: with automatic flushing, 101 queued events take the else
                            // branch and flush at once; at 100 or fewer, a flush is scheduled 15
                            // seconds out, but only if none is already pending.
                            if (AppEventQueue.scheduledFuture == null) {
                                AppEventQueue.scheduledFuture = AppEventQueue.singleThreadExecutor.schedule(AppEventQueue.flushRunnable, 15, TimeUnit.SECONDS);
                            }
                        } else {
                            AppEventQueue.flushAndWait(FlushReason.EVENT_THRESHOLD);
                        }
                    } catch (Throwable th) {
                        crashshield.CrashShieldHandler.handleThrowable(th, AppEventQueue.class);
                    }
                }
                return;
        }
    }
}
