// Stand-in for the log transport's encoder of one class as a JSON object.
package encoders;

import java.io.IOException;

public interface ObjectEncoder {
    /** Adds the value's fields to out, whose object is open. */
    void encode(Object value, json.JsonStreamWriter out) throws IOException;
}
