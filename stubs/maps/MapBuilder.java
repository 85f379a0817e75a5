// Stand-in for the Kotlin runtime's mapOf, done with the JDK.
package maps;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    /** A map in the pairs' order. */
    public static Map<Object, Object> mapOf(tuple.KeyValuePair... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (tuple.KeyValuePair pair : pairs) {
            map.put(pair.key(), pair.value());
        }
        return map;
    }
}
