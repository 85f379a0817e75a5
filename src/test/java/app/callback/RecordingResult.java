/*
 * Sends a call into a named channel as if it came from Dart and records which answer the handler
 * gave.
 */
package app.callback;

/** Records how the handler answered a channel call. */
final class RecordingResult implements callresult.ChannelResult {
    /**
     * Set on success, so a null value can be told apart from no answer.
     */
    boolean answered;

    Object value;

    boolean notImplemented;

    static RecordingResult call(String channel, String method, java.util.Map<String, Object> arguments) throws org.json.JSONException {
        RecordingResult result = new RecordingResult();
        new channel.MethodChannel(channel).invokeFromDart(new methodcall.ChannelCall(method, arguments), result);
        return result;
    }

    @Override
    public void success(Object value) {
        answered = true;
        this.value = value;
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
    }
}
