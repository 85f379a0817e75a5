// Stand-in for the sign-in plug-in's error codes.
package errors;

public enum ErrorCode {
    AUTHORIZE_FAILURE
}
