package app.codec;

/** MIME type helpers. Track types: 1 audio, 2 video, 3 text, 4 image, -1 unknown. */
public final class MimeTypeUtils {
    private MimeTypeUtils() {
    }

    public static int getTrackType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return -1;
        }
        if (isAudio(mimeType)) {
            return 1;
        }
        if (isVideo(mimeType)) {
            return 2;
        }
        if ("text".equals(getTopLevelType(mimeType)) || mimeType.equals("application/x-subrip") || mimeType.equals("application/ttml+xml") || mimeType.startsWith("application/cea-")) {
            return 3;
        }
        if ("image".equals(getTopLevelType(mimeType))) {
            return 4;
        }
        return -1;
    }

    /** The MIME type of one RFC 6381 codec, or null if it is not known. */
    public static String getMediaMimeType(String codec) {
        if (codec == null) {
            return null;
        }
        codec = codec.trim().toLowerCase(java.util.Locale.US);
        if (codec.startsWith("avc1") || codec.startsWith("avc3")) {
            return "video/avc";
        } else if (codec.startsWith("hev1") || codec.startsWith("hvc1")) {
            return "video/hevc";
        } else if (codec.startsWith("vp9") || codec.startsWith("vp09")) {
            return "video/x-vnd.on2.vp9";
        } else if (codec.startsWith("vp8") || codec.startsWith("vp08")) {
            return "video/x-vnd.on2.vp8";
        } else if (codec.startsWith("av01")) {
            return "video/av01";
        } else if (codec.startsWith("mp4a")) {
            return "audio/mp4a-latm";
        } else if (codec.startsWith("ac-3") || codec.startsWith("dac3")) {
            return "audio/ac3";
        } else if (codec.startsWith("ec-3") || codec.startsWith("dec3")) {
            return "audio/eac3";
        } else if (codec.startsWith("opus")) {
            return "audio/opus";
        } else if (codec.startsWith("vorbis")) {
            return "audio/vorbis";
        } else if (codec.startsWith("flac")) {
            return "audio/flac";
        } else if (codec.startsWith("stpp")) {
            return "application/ttml+xml";
        } else if (codec.startsWith("wvtt")) {
            return "text/vtt";
        }
        return null;
    }

    public static boolean isAudio(String mimeType) {
        return "audio".equals(getTopLevelType(mimeType));
    }

    public static boolean isVideo(String mimeType) {
        return "video".equals(getTopLevelType(mimeType));
    }

    private static String getTopLevelType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int slash = mimeType.indexOf('/');
        return slash == -1 ? null : mimeType.substring(0, slash);
    }
}
