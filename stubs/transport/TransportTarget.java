// Stand-in for the log transport's target: a transport with events waiting.
package transport;

public record TransportTarget(String name) {
}
