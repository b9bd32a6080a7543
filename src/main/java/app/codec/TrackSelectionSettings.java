/*
 * Settings made through a Builder. The constructor copies the builder's map and set, and buildUpon
 * copies them into a fresh builder, so a builder edited after build does not change the settings
 * built from it.
 */
package app.codec;

import java.util.HashMap;
import java.util.HashSet;

/** Track choices: a chosen track per track type (1 audio, 2 video, 3 text), disabled types, ignored text flags. */
public final class TrackSelectionSettings {
    /**
     * Built once from an empty builder: no overrides, no disabled types, and flags 0.
     */
    public static final TrackSelectionSettings DEFAULT = new Builder().build();

    /**
     * Keyed by track type; the builder's methods only remove entries, so callers fill the
     * builder's public map directly.
     */
    public final HashMap<Integer, Integer> overrides;
    public final HashSet<Integer> disabledTrackTypes;
    public final int ignoredTextSelectionFlags;

    private TrackSelectionSettings(Builder builder) {
        overrides = new HashMap<>(builder.overrides);
        disabledTrackTypes = new HashSet<>(builder.disabledTrackTypes);
        ignoredTextSelectionFlags = builder.ignoredTextSelectionFlags;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.overrides.putAll(overrides);
        builder.disabledTrackTypes.addAll(disabledTrackTypes);
        builder.ignoredTextSelectionFlags = ignoredTextSelectionFlags;
        return builder;
    }

    public static final class Builder {
        public final HashMap<Integer, Integer> overrides = new HashMap<>();
        public final HashSet<Integer> disabledTrackTypes = new HashSet<>();
        public int ignoredTextSelectionFlags;

        /**
         * Removes the one override stored under that track type; a type that is not there is a
         * no-op.
         */
        public Builder clearOverridesOfType(int trackType) {
            overrides.remove(trackType);
            return this;
        }

        public Builder setIgnoredTextSelectionFlags(int flags) {
            ignoredTextSelectionFlags = flags;
            return this;
        }

        /**
         * Disabling a type twice leaves one entry, and enabling a type that is not disabled does
         * nothing.
         */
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
