/*
 * Sorts MIME types into track types by their prefix and maps codec strings to MIME types by prefix
 * match.
 */
package app.codec;

/** MIME types; track types 1 audio, 2 video, 3 text, -1 unknown. */
public final class MimeTypeUtils {
    public static int getTrackType(String mimeType) {
        if (mimeType == null) {
            return -1;
        }
        // Example: "audio/mp4" gives 1, "video/avc" 2, "application/x-subrip" 3 and "image/png"
        // -1; audio is tested first.
        return isAudio(mimeType) ? 1 : isVideo(mimeType) ? 2 : mimeType.startsWith("text/") || mimeType.equals("application/x-subrip") ? 3 : -1;
    }

    /** The MIME type of one RFC 6381 codec, or null. */
    public static String getMediaMimeType(String codec) {
        // The first matching prefix wins. For example, " avc1 " trims to avc1, matches avc and
        // gives video/avc. Matching is case-sensitive, and a null codec throws.
        String[][] prefixes = {{"avc", "video/avc"}, {"hev1", "video/hevc"}, {"hvc1", "video/hevc"}, {"vp09", "video/x-vnd.on2.vp9"}, {"vp9", "video/x-vnd.on2.vp9"}, {"av01", "video/av01"}, {"mp4a", "audio/mp4a-latm"}, {"ac-3", "audio/ac3"}, {"ec-3", "audio/eac3"}, {"opus", "audio/opus"}, {"flac", "audio/flac"}};
        for (String[] prefix : prefixes) {
            if (codec.trim().startsWith(prefix[0])) {
                return prefix[1];
            }
        }
        return null;
    }

    public static boolean isAudio(String mimeType) {
        return mimeType.startsWith("audio/");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType.startsWith("video/");
    }
}
