// Stand-in for the log transport's upload request.
package requests;

import java.net.URL;

public final class HttpRequest {
    public final URL url;

    public final batch.BatchedRequest body;

    public final String apiKey;

    public HttpRequest(URL url, batch.BatchedRequest body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
