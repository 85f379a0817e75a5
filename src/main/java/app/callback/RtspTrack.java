package app.callback;

/**
 * One track of the RTSP session that a period plays; its index in the period is its id.
 */
public final class RtspTrack {
}
