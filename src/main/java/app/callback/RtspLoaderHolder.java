package app.callback;

import source.SampleBuffer;

public final class RtspLoaderHolder implements handlers.ValueHandler {
    public final RtspPeriod host;

    public final RtspTrack session;


    public final RtpLoadable loader;

    public String requestUrl;

    public RtspLoaderHolder(RtspPeriod rtspMediaSource, RtspTrack rtspMediaPeriod, int trackId, SampleBuffer sampleBuffer, RtpChannelFactory channelFactory) {
        this.host = rtspMediaSource;
        this.session = rtspMediaPeriod;
        // Code 0 routes this holder to DispatchCallback's default branches, whichever interface
        // RtpLoadable calls through.
        DispatchCallback dispatchCallback = new DispatchCallback(0, this);
        this.loader = new RtpLoadable(trackId, rtspMediaPeriod, dispatchCallback, new output.TrackOutputSupplier(rtspMediaSource, sampleBuffer), channelFactory);

    }

    /** The loadable's transport report, which reaches here through code 0. */
    @Override
    public void handle(Object transport) {
        this.requestUrl = (String) transport;
    }
}
