// Stand-in for the sign-in plug-in's user value, only handed on.
package signin;

public final class UserData {
}
