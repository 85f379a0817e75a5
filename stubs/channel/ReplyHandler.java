// Stand-in for the Flutter engine's reply handler of a message sent to the Dart side.
package channel;

public interface ReplyHandler {
    void onKeyEventHandled(Object reply);
}
