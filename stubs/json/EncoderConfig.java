// Stand-in for the log transport's JSON encoder settings.
package json;

import java.util.Map;
import java.util.function.Function;

public final class EncoderConfig {
    public final Map<Class<?>, encoders.ObjectEncoder> objectEncoders;

    public final Map<Class<?>, Function<Object, ?>> valueEncoders;

    public final encoders.ObjectEncoder fallbackEncoder;

    public final boolean ignoreNulls;

    public EncoderConfig(Map<Class<?>, encoders.ObjectEncoder> objectEncoders, Map<Class<?>, Function<Object, ?>> valueEncoders,
            encoders.ObjectEncoder fallbackEncoder, boolean ignoreNulls) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }
}
