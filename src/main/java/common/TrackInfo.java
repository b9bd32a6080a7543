package common;

import java.util.List;

/** The tracks of the current media item. */
public final class TrackInfo {
    public final List<app.codec.TrackFormat> formats;

    public TrackInfo(List<app.codec.TrackFormat> formats) {
        this.formats = formats;
    }
}
