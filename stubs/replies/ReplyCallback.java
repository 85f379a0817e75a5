// Stand-in for the sign-in plug-in's reply to the Dart side; the caller hands it in.
package replies;

public interface ReplyCallback {
    void reply(Object value);

    /** Completes the call by replying with the error. */
    static void completeWithError(ReplyCallback callback, errors.PluginError error) {
        callback.reply(error);
    }
}
