package app.codec;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the player may pick among the tracks: a chosen track per track type (1 audio, 2 video,
 * 3 text), the track types switched off and the text selection flags to ignore. Changed only
 * through buildUpon().
 */
public final class TrackSelectionSettings {
    public static final TrackSelectionSettings DEFAULT = new Builder().build();

    public final Map<Integer, Integer> overrides;
    public final Set<Integer> disabledTrackTypes;
    public final int ignoredTextSelectionFlags;

    private TrackSelectionSettings(Builder builder) {
        this.overrides = Collections.unmodifiableMap(new HashMap<>(builder.overrides));
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        this.ignoredTextSelectionFlags = builder.ignoredTextSelectionFlags;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.overrides.putAll(overrides);
        builder.disabledTrackTypes.addAll(disabledTrackTypes);
        builder.ignoredTextSelectionFlags = ignoredTextSelectionFlags;
        return builder;
    }

    public static final class Builder {
        private final Map<Integer, Integer> overrides = new HashMap<>();
        private final Set<Integer> disabledTrackTypes = new HashSet<>();
        private int ignoredTextSelectionFlags;

        /** Chooses track trackIndex for the track type. */
        public Builder addOverride(int trackType, int trackIndex) {
            overrides.put(trackType, trackIndex);
            return this;
        }

        public Builder clearOverridesOfType(int trackType) {
            overrides.remove(trackType);
            return this;
        }

        public Builder setIgnoredTextSelectionFlags(int flags) {
            ignoredTextSelectionFlags = flags;
            return this;
        }

        public Builder setTrackTypeDisabled(int trackType, boolean disabled) {
            if (disabled) {
                disabledTrackTypes.add(trackType);
            } else {
                disabledTrackTypes.remove(trackType);
            }
            return this;
        }

        public TrackSelectionSettings build() {
            return new TrackSelectionSettings(this);
        }
    }
}
