// Stand-in for a result handler of a finished task; the caller hands it in.
package results;

public interface ResultHandler {
    void handle(Object result);
}
