package shared;

import app.codec.TrackFormat;

/** The tracks chosen from one track group, and the one playing now. */
public interface TrackSelection {
    TrackFormat getSelectedFormat();
}
