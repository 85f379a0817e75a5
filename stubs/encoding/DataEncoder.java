// Stand-in for the log transport's data encoder.
package encoding;

public final class DataEncoder {
    public final json.EncoderConfig config;

    public DataEncoder(json.EncoderConfig config) {
        this.config = config;
    }
}
