// Stand-in for the Flutter engine's key event responder.
package keyevent;

public interface KeyEventResponder {
    void onHandled(boolean handled);
}
