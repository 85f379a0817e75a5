// Stand-in for the sign-in plug-in's error reply.
package errors;

public final class PluginError extends RuntimeException {
    public final ErrorCode code;

    /** The details, which the app always passes as null, are not kept. */
    public PluginError(ErrorCode code, String message, Object details) {
        super(message);
        this.code = code;
    }
}
