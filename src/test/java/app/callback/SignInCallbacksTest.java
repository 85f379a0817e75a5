/*
 * Checks that DispatchCallback passes results, sign-in task outcomes and key-event replies to the
 * right callbacks in the right shape. Values or errors are put in front of a pending call's list,
 * and plugin errors and handled flags are built from the input.
 */
package app.callback;

import static org.junit.Assert.*;

import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInCallbacksTest {
    private final List<Object> replies = new ArrayList<>();

    private void complete(int code, int kind, Object result, Exception exception) {
        // A fresh list holding "old" for each call shows that the reply puts its value in front of
        // what the call already held.
        signin.PendingCall call = new signin.PendingCall(kind, new ArrayList<>(List.of("old")), replies::add);
        new DispatchCallback(code, call).onComplete(exception == null ? Tasks.forResult(result) : Tasks.forException(exception));
    }

    @Test
    public void resultsReachTheirCallbacks() {
        new DispatchCallback(4, (credentials.CredentialCallback) replies::add).onSuccess(4);
        new DispatchCallback(5, (credentials.CredentialResultCallback) replies::add).onSuccess(5);
        new DispatchCallback(7, (results.ResultHandler) replies::add).onSuccess(7);
        new DispatchCallback(9, (handlers.ValueHandler) replies::add).onSuccess(9);
        // Each wrapper hands on its value unchanged, in call order.
        assertEquals(List.of(4, 5, 7, 9), replies);
    }

    @Test
    public void signInRepliesPutTheirValueFirst() {
        signin.UserData user = new signin.UserData();
        List<String> scopes = List.of("email");
        signin.TokenData token = new signin.TokenData();
        for (int kind = 0; kind < 3; kind++) {
            complete(19, kind, token, null);
        }
        complete(20, 3, user, null);
        complete(20, 4, scopes, null);
        complete(20, 5, token, null);
        // Arrays.asList is used because List.of rejects null; code 19 replies with null for kinds
        // 0 to 2 even though a token was the result.
        List<Object> nullFirst = Arrays.asList(null, "old");
        assertEquals(List.of(nullFirst, nullFirst, nullFirst, List.of(user, "old"), List.of(scopes, "old"), List.of(token, "old")), replies);
    }

    @Test
    public void failuresReplyWithTheError() {
        complete(19, 0, null, new IllegalStateException("denied"));
        complete(20, 3, null, new IllegalStateException("denied"));
        // A failure becomes the exception's class name, its message and null.
        List<Object> error = Arrays.asList("java.lang.IllegalStateException", "denied", null);
        assertEquals(List.of(error, error), replies);
        new DispatchCallback(0, (replies.ReplyCallback) replies::add).onFailure(new Exception("no consent"));
        errors.PluginError pluginError = (errors.PluginError) replies.get(2);
        // Code 0 with a reply callback turns a failure into an AUTHORIZE_FAILURE plugin error that
        // keeps the message.
        assertEquals(errors.ErrorCode.AUTHORIZE_FAILURE, pluginError.code);
        assertEquals("no consent", pluginError.getMessage());
    }

    @Test
    public void keyEventRepliesTellWhetherTheEventWasHandled() throws Exception {
        DispatchCallback reply = new DispatchCallback(0, new DispatchCallback(0, (keyevent.KeyEventResponder) replies::add));
        reply.onKeyEventHandled(new JSONObject("{\"handled\":true}"));
        // A null object and an object without handled both count as not handled.
        reply.onKeyEventHandled(null);
        reply.onKeyEventHandled(new JSONObject("{}"));
        assertEquals(List.of(true, false, false), replies);
    }
}
