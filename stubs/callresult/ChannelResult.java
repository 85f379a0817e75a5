// Stand-in for the Flutter engine's method result, which the engine hands in.
package callresult;

public interface ChannelResult {
    void success(Object value);

    void notImplemented();
}
