// Stand-in for the Flutter engine, a host that is not rebuilt here: it keeps each channel's
// handler by name, so that a call from the Dart side reaches it.
package channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public final class MethodChannel {
    private static final Map<String, CallHandler> HANDLERS = new ConcurrentHashMap<>();

    public final String name;

    public MethodChannel(String name) {
        this.name = name;
    }

    public void setMethodCallHandler(CallHandler handler) {
        HANDLERS.put(name, handler);
    }

    /** What a call from the Dart side does. */
    public void invokeFromDart(methodcall.ChannelCall call, callresult.ChannelResult result) throws JSONException {
        HANDLERS.get(name).onMethodCall(call, result);
    }
}
