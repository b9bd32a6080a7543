/*
 * Pairs a decoder name with one MIME type; isFormatSupported matches only an exactly equal
 * sampleMimeType, so a case difference or null gives false.
 */
package mediacodec;

/** A decoder and the MIME type it decodes. */
public class MediaCodecInfo {
    public final String name;
    public final String mimeType;

    public MediaCodecInfo(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    public boolean isFormatSupported(app.codec.TrackFormat format) throws MediaCodecUtil.DecoderQueryException {
        return mimeType.equals(format.sampleMimeType);
    }
}
