// Stand-in for the sign-in plug-in's pending call.
package signin;

import java.util.Arrays;
import java.util.List;

public final class PendingCall {
    public final int kind;

    public final List<Object> results;

    public final replies.ReplyCallback callback;

    public PendingCall(int kind, List<Object> results, replies.ReplyCallback callback) {
        this.kind = kind;
        this.results = results;
        this.callback = callback;
    }

    /** Replies with an error list instead of the results. */
    public void fail(Exception exception) {
        callback.reply(Arrays.asList(exception.getClass().getName(), exception.getMessage(), null));
    }
}
