// Stand-in for the log transport's batch: the log requests to send.
package batch;

import java.util.List;

public final class BatchedRequest {
    /** Maps, lists, strings, numbers and booleans. */
    public final List<Object> logRequests;

    public BatchedRequest(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
