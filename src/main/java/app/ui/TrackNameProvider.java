/*
 * Single-method contract for turning a TrackFormat into a display name. TrackNameFormatter
 * implements it.
 */
package app.ui;

import app.codec.TrackFormat;

public interface TrackNameProvider {
    String getTrackName(TrackFormat format);
}
