/*
 * Maps a time in microseconds to a FLAC sample index that is kept inside the stream.
 */
package extractor;

/** FLAC stream information: sample rate and total samples. */
public final class StreamInfo {
    public final int sampleRate;
    public final long totalSamples;

    public StreamInfo(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }

    public long toSampleIndex(long timeUs) {
        // For example, 1500000 us at 48000 Hz gives 72000. Times past the end clamp to
        // totalSamples - 1, and negative times clamp to 0.
        return Math.max(0, Math.min(timeUs * sampleRate / 1000000L, totalSamples - 1));
    }
}
