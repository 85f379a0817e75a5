// Stand-in for the media player's event, sent once to each listener.
package util;

public interface ListenerEvent {
    void invoke(Object listener);
}
