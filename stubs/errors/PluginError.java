// Stand-in for the sign-in plug-in's error reply.
package errors;

public final class PluginError extends RuntimeException {
    public final ErrorCode code;

    public final Object details;

    public PluginError(ErrorCode code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
