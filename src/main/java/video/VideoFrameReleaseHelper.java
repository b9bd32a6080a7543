package video;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import app.core.CompositeCallback;

/**
 * Times video frame releases to the display's vsync. The vsync period and offset, in nanoseconds,
 * come from the default display's refresh rate (-9223372036854775807 while unknown).
 */
public final class VideoFrameReleaseHelper {

    /** Tells its listener of the default display now and whenever it changes. */
    public static final class DisplayHelper implements DisplayManager.DisplayListener {

        public interface Listener {
            void onDefaultDisplayChanged(Display display);
        }

        public final DisplayManager displayManager;
        public Listener listener;

        public DisplayHelper(Context context) {
            this.displayManager = (DisplayManager) context.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
        }

        public void register(Listener listener) {
            this.listener = listener;
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            displayManager.registerDisplayListener(this, new Handler(looper));
            listener.onDefaultDisplayChanged(displayManager.getDisplay(Display.DEFAULT_DISPLAY));
        }

        public void unregister() {
            displayManager.unregisterDisplayListener(this);
            listener = null;
        }

        @Override
        public void onDisplayChanged(int displayId) {
            if (listener != null && displayId == Display.DEFAULT_DISPLAY) {
                listener.onDefaultDisplayChanged(displayManager.getDisplay(Display.DEFAULT_DISPLAY));
            }
        }

        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayRemoved(int displayId) {
        }
    }

    public final DisplayHelper displayHelper;
    public long vsyncDurationNs = -9223372036854775807L;
    public long vsyncOffsetNs = -9223372036854775807L;

    public VideoFrameReleaseHelper(Context context) {
        this.displayHelper = new DisplayHelper(context);
    }

    /** Playback started: follow the display's refresh rate. */
    public void onStarted() {
        displayHelper.register(new CompositeCallback(this, 0));
    }

    /** Playback stopped: stop following the display. */
    public void onStopped() {
        displayHelper.unregister();
    }
}
