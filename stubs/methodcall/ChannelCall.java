// Stand-in for the Flutter engine's method call: a method name and its named arguments.
package methodcall;

import java.util.Map;

public final class ChannelCall {
    public final String method;

    private final Map<String, Object> arguments;

    public ChannelCall(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String name) {
        return arguments.get(name);
    }
}
