// Stand-in for the media player's consumer of one value.
package util;

public interface ValueConsumer {
    void accept(Object value);
}
