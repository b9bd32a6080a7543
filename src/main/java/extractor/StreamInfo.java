package extractor;

/** The stream information of a FLAC stream: sample rate and total number of samples. */
public final class StreamInfo {
    public final int sampleRate;
    /** 0 when unknown. */
    public final long totalSamples;

    public StreamInfo(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }

    /** The number of the sample at timeUs, kept within 0 and the last sample. */
    public long toSampleIndex(long timeUs) {
        long sampleNumber = timeUs * sampleRate / 1000000L;
        return Math.max(0, Math.min(sampleNumber, totalSamples - 1));
    }
}
