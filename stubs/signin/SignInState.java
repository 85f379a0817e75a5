// Stand-in for the sign-in plug-in's shared state.
package signin;

import java.util.HashMap;

public final class SignInState {
    public static final HashMap<Object, Object> registry = new HashMap<>();
}
