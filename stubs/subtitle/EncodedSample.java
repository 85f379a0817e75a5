// Stand-in for the subtitle extractor's encoded sample.
package subtitle;

public record EncodedSample(long timeUs, byte[] bytes) {
}
