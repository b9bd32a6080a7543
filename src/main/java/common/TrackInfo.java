package common;

import java.util.Collections;
import java.util.List;

import app.codec.TrackFormat;

/** The tracks of the current media item, as a list of their formats. */
public final class TrackInfo {
    public static final TrackInfo EMPTY = new TrackInfo(Collections.emptyList());

    public final List<TrackFormat> formats;

    public TrackInfo(List<TrackFormat> formats) {
        this.formats = formats;
    }

    public boolean isEmpty() {
        return formats.isEmpty();
    }
}
