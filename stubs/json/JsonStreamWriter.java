// Stand-in for the log transport's JSON stream writer; android.util.JsonWriter writes the JSON.
package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

public final class JsonStreamWriter {
    public final Writer writer;

    private final JsonWriter json;

    private final EncoderConfig config;

    public JsonStreamWriter(Writer writer, Map<Class<?>, encoders.ObjectEncoder> objectEncoders,
            Map<Class<?>, Function<Object, ?>> valueEncoders, encoders.ObjectEncoder fallbackEncoder, boolean ignoreNulls) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        this.config = new EncoderConfig(objectEncoders, valueEncoders, fallbackEncoder, ignoreNulls);
    }

    /** Writes one field of the open object; a null is left out when nulls are ignored. */
    public JsonStreamWriter add(String name, Object value) throws IOException {
        if (value != null || !config.ignoreNulls) {
            json.name(name);
            add(value);
        }
        return this;
    }

    public JsonStreamWriter add(Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Any key is turned into text here, whereas the transport's writer accepts only
                // String keys.
                add(String.valueOf(entry.getKey()), entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Collection) {
            json.beginArray();
            for (Object item : (Collection<?>) value) {
                add(item);
            }
            json.endArray();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (config.valueEncoders.containsKey(value.getClass())) {
            add(config.valueEncoders.get(value.getClass()).apply(value));
        } else {
            json.beginObject();
            config.objectEncoders.getOrDefault(value.getClass(), config.fallbackEncoder).encode(value, this);
            json.endObject();
        }
        return this;
    }

    public void complete() throws IOException {
        json.flush();
    }
}
