// Stand-in for the FLAC extractor's stream metadata.
package flac;

public final class StreamMetadata {
    public final int sampleRate;

    public final long totalSamples;

    public StreamMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
