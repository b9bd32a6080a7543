package source;

import java.util.Collections;
import java.util.List;

import app.codec.TrackFormat;

/** The groups of tracks a media source offers; each group holds formats of the same content. */
public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray(Collections.emptyList());

    public final List<List<TrackFormat>> groups;
    public final int length;

    public TrackGroupArray(List<List<TrackFormat>> groups) {
        this.groups = groups;
        this.length = groups.size();
    }
}
