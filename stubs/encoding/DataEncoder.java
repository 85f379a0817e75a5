// Stand-in for the log transport's data encoder.
package encoding;

public final class DataEncoder {
    public final Object config;

    public DataEncoder(Object config) {
        this.config = config;
    }
}
