// Stand-in for the log transport's reply to an upload.
package batch;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogResponse {
    public final long nextRequestWaitMillis;

    private LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /** Reads the reply's JSON; a reply that isn't a JSON object throws. */
    public static LogResponse fromJson(BufferedReader reader) throws IOException {
        try {
            return new LogResponse(new JSONObject(reader.lines().collect(Collectors.joining("\n"))).optLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            throw new IOException("Invalid log response", e);
        }
    }
}
