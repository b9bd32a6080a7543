package mediacodec;

import android.media.MediaCodecInfo.CodecCapabilities;

import app.codec.TrackFormat;

/** A decoder: its name, the MIME type it decodes and its capabilities, if known. */
public class MediaCodecInfo {
    public final String name;
    public final String mimeType;
    public final CodecCapabilities capabilities;

    public MediaCodecInfo(String name, String mimeType, CodecCapabilities capabilities) {
        this.name = name;
        this.mimeType = mimeType;
        this.capabilities = capabilities;
    }

    /**
     * Whether the decoder can decode the format: its MIME type matches, and the size (video) or
     * the channel count (audio) is within the capabilities.
     */
    public boolean isFormatSupported(TrackFormat format) throws MediaCodecUtil.DecoderQueryException {
        if (format.sampleMimeType == null || !format.sampleMimeType.equals(mimeType)) {
            return false;
        }
        if (capabilities == null) {
            return true;
        }
        try {
            if (capabilities.getVideoCapabilities() != null && format.width != -1 && format.height != -1) {
                return capabilities.getVideoCapabilities().isSizeSupported(format.width, format.height);
            }
            if (capabilities.getAudioCapabilities() != null && format.channelCount != -1) {
                return format.channelCount <= capabilities.getAudioCapabilities().getMaxInputChannelCount();
            }
        } catch (RuntimeException e) {
            throw new MediaCodecUtil.DecoderQueryException(e);
        }
        return true;
    }
}
