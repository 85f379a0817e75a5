/*
 * Holds the state of one RTSP track's loader: it builds the RTP loadable for the track and keeps
 * the transport string the loadable reports back. The loadable receives a DispatchCallback of code
 * 0 wrapping this holder; that code reaches onSuccess's default branch, which calls handle() here.
 */
package app.callback;

import source.SampleBuffer;

public final class RtspLoaderHolder implements handlers.ValueHandler {
    public final RtspPeriod host;

    public final RtspTrack track;


    public final RtpLoadable loadable;

    public String transport;

    public RtspLoaderHolder(RtspPeriod period, RtspTrack track, int trackId, SampleBuffer sampleBuffer, RtpChannelFactory channelFactory) {
        this.host = period;
        this.track = track;
        DispatchCallback dispatchCallback = new DispatchCallback(0, this);
        this.loadable = new RtpLoadable(trackId, track, dispatchCallback, new output.TrackOutputSupplier(period, sampleBuffer), channelFactory);

    }

    /** The loadable's transport report, which reaches here through code 0. */
    @Override
    public void handle(Object transport) {
        this.transport = (String) transport;
    }
}
