// Stand-in for the Kotlin runtime's pair.
package tuple;

public record KeyValuePair(Object key, Object value) {
}
