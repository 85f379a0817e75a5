// Stand-in for a value handler of a finished task; the caller hands it in.
package handlers;

public interface ValueHandler {
    void handle(Object value);
}
