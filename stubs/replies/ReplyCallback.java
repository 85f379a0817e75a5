// Stand-in for the sign-in plug-in's reply to the Dart side; the caller hands it in.
package replies;

public interface ReplyCallback {
    void reply(Object value);
}
