/*
 * Builds a readable track label from a TrackFormat using string resources. getTrackName first
 * settles a track type of 2, 1 or other. When the sample MIME type gives -1, it infers the type
 * from codecs and then from size or audio fields. It then joins label parts: role flags,
 * resolution and bitrate for type 2; language, channel layout and bitrate for type 1; language
 * alone otherwise. joinNonEmpty skips empty parts and merges the rest pairwise through the
 * exo_item_list resource. An empty final label becomes the unknown-track string.
 */
package app.ui;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

import app.codec.MimeTypeUtils;
import app.codec.TrackFormat;
import app.util.PlatformUtils;

import ixvelio.app.remove.R;

public class TrackNameFormatter implements TrackNameProvider {
    public final Resources resources;

    public TrackNameFormatter(Resources resources) {
        Objects.requireNonNull(resources);
        this.resources = resources;
    }

    @Override
    public String getTrackName(TrackFormat format) {
        // A result of -1 means the sample MIME type gave no type, so the fallbacks below apply.
        int trackType = MimeTypeUtils.getTrackType(format.sampleMimeType);
        if (trackType == -1) {
            String mimeType = null;
            // The first pass looks for any video codec. Audio codecs are searched only when no
            // video codec is found, so a format listing both is treated as type 2.
            if (format.codecs != null) {
                String[] codecs = PlatformUtils.splitCodecs(format.codecs);
                int length = codecs.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    String codecMimeType = MimeTypeUtils.getMediaMimeType(codecs[index]);
                    if (codecMimeType != null && MimeTypeUtils.isVideo(codecMimeType)) {
                        mimeType = codecMimeType;
                        break;
                    }
                    index++;
                }
            }
            if (mimeType == null) {
                if (format.codecs != null) {
                    String[] audioCodecs = PlatformUtils.splitCodecs(format.codecs);
                    int audioLength = audioCodecs.length;
                    int audioIndex = 0;
                    while (true) {
                        if (audioIndex >= audioLength) {
                            break;
                        }
                        String codecMimeType = MimeTypeUtils.getMediaMimeType(audioCodecs[audioIndex]);
                        if (codecMimeType != null && MimeTypeUtils.isAudio(codecMimeType)) {
                            mimeType = codecMimeType;
                            break;
                        }
                        audioIndex++;
                    }
                }
                // With no usable codec, a width or height other than -1 gives type 2. Otherwise a
                // channel count or sample rate other than -1 gives type 1. If none is set, the
                // type stays -1 and the label falls back to language only.
                if (mimeType == null) {
                    int width = format.width;
                    if (width != -1 || format.height != -1) {
                        trackType = 2;
                    } else if (format.channelCount != -1 || format.sampleRate != -1) {
                        trackType = 1;
                    }
                } else {
                    trackType = 1;
                }
            } else {
                trackType = 2;
            }
        }
        String trackName = trackType == 2 ? joinNonEmpty(getRoleFlagsText(format), getResolutionText(format), getBitrateText(format)) : trackType == 1 ? joinNonEmpty(getLanguageLabel(format), getChannelCountText(format), getBitrateText(format)) : getLanguageLabel(format);
        // An empty label is replaced by the unknown-track resource, so the result is never empty.
        return trackName.length() == 0 ? this.resources.getString(R.string.exo_track_unknown) : trackName;
    }

    private String getResolutionText(TrackFormat format) {
        int width = format.width;
        int height = format.height;
        return (width == -1 || height == -1) ? "" : this.resources.getString(R.string.exo_track_resolution, Integer.valueOf(width), Integer.valueOf(height));
    }

    private String getChannelCountText(TrackFormat format) {
        int channelCount = format.channelCount;
        // 1 gives mono and 2 gives stereo. 6 or 7 give 5.1 surround, 8 gives 7.1, and any other
        // count of 3 or more gives plain surround. Counts below 1 give no text.
        if (channelCount == -1 || channelCount < 1) {
            return "";
        }
        if (channelCount != 1) {
            if (channelCount != 2) {
                return channelCount != 6 && channelCount != 7 ? channelCount != 8 ? this.resources.getString(R.string.exo_track_surround) : this.resources.getString(R.string.exo_track_surround_7_point_1) : this.resources.getString(R.string.exo_track_surround_5_point_1);
            }
            return this.resources.getString(R.string.exo_track_stereo);
        }
        return this.resources.getString(R.string.exo_track_mono);
    }

    public final String getLanguageLabel(TrackFormat format) {
        String displayName;
        String language = format.language;
        // An empty tag or "und" gives no language name, leaving role flags or the format label to
        // fill the text.
        if (TextUtils.isEmpty(language) || "und".equals(language)) {
            displayName = "";
        } else {
            int sdkInt = PlatformUtils.sdkInt;
            // Locale.forLanguageTag needs API 21, and the display category needs API 24, so older
            // versions use the plain constructors.
            Locale forLanguageTag = sdkInt >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
            Locale locale = sdkInt >= 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
            displayName = forLanguageTag.getDisplayName(locale);
            if (!TextUtils.isEmpty(displayName)) {
                try {
                    // Only the first code point is uppercased, in the display locale. For example,
                    // "español" becomes "Español". An index error leaves the name unchanged.
                    int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
                    displayName = displayName.substring(0, offsetByCodePoints).toUpperCase(locale) + displayName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException e) {
                    // keep the display name without capitalization
                }
            } else {
                displayName = "";
            }
        }
        String joinNonEmpty = joinNonEmpty(displayName, getRoleFlagsText(format));
        // The format's own label is used only when both the language name and the role text are
        // empty.
        return TextUtils.isEmpty(joinNonEmpty) ? !TextUtils.isEmpty(format.label) ? format.label : "" : joinNonEmpty;
    }

    public final String getRoleFlagsText(TrackFormat format) {
        // Flags are tested in a fixed order: alternate, supplementary, commentary, closed
        // captions. Each one set appends its resource string, so the text follows that order.
        int alternateFlag = format.roleFlags & 2;
        String text = "";
        if (alternateFlag != 0) {
            text = joinNonEmpty("", this.resources.getString(R.string.exo_track_role_alternate));
        }
        if ((format.roleFlags & 4) != 0) {
            text = joinNonEmpty(text, this.resources.getString(R.string.exo_track_role_supplementary));
        }
        if ((format.roleFlags & 8) != 0) {
            text = joinNonEmpty(text, this.resources.getString(R.string.exo_track_role_commentary));
        }
        return (format.roleFlags & 1088) != 0 ? joinNonEmpty(text, this.resources.getString(R.string.exo_track_role_closed_captions)) : text;
    }

    public final String getBitrateText(TrackFormat format) {
        int bitrate = format.bitrate;
        // The bitrate is divided by 1000000 before it is formatted. For example, 2500000 is passed
        // as 2.5. A value of -1 gives no text.
        return bitrate == -1 ? "" : this.resources.getString(R.string.exo_track_bitrate, Float.valueOf(bitrate / 1000000.0f));
    }

    /**
     * Empty items are skipped. For example, ("", "A", "B") first sets the result to "A", then
     * formats exo_item_list with "A" and "B". With no non-empty item the result is "".
     */
    public final String joinNonEmpty(String... items) {
        String result = "";
        for (String item : items) {
            if (item.length() > 0) {
                result = TextUtils.isEmpty(result) ? item : this.resources.getString(R.string.exo_item_list, result, item);
            }
        }
        return result;
    }
}
