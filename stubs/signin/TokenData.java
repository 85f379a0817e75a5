// Stand-in for the sign-in plug-in's token value, only handed on.
package signin;

public final class TokenData {
}
