// Stand-in for the Flutter engine's method-call handler interface.
package channel;

import org.json.JSONException;

public interface CallHandler {
    void onMethodCall(methodcall.ChannelCall call, callresult.ChannelResult result) throws JSONException;
}
