// Stand-in for the log transport's HTTP backend settings.
package backend;

import batch.BatchedRequest;

import com.google.firebase.encoders.EncodingException;

import java.util.Map;

/**
 * Holds a read timeout and a JSON encoder that writes a batch under logRequest.
 */
public final class TransportBackend {
    public final int readTimeout;

    public final encoding.DataEncoder encoder;

    public TransportBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        encoders.ObjectEncoder batchEncoder = (value, out) -> out.add("logRequest", ((BatchedRequest) value).logRequests);
        encoders.ObjectEncoder fallbackEncoder = (value, out) -> {
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        };
        this.encoder = new encoding.DataEncoder(new json.EncoderConfig(
                Map.of(BatchedRequest.class, batchEncoder), Map.of(), fallbackEncoder, true));
    }
}
