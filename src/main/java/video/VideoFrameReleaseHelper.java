/*
 * Holds vsync duration and offset as public mutable fields, both starting at the unknown marker; a
 * DisplayHelper.Listener receives the new default display.
 */
package video;

/** Times video frame releases to the display's vsync (periods in ns; -9223372036854775807 while unknown). */
public final class VideoFrameReleaseHelper {
    public interface DisplayHelper {
        interface Listener {
            void onDefaultDisplayChanged(android.view.Display display);
        }
    }

    public long vsyncDurationNs = -9223372036854775807L;
    public long vsyncOffsetNs = -9223372036854775807L;
}
