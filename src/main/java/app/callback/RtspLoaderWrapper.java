package app.callback;

import source.SampleBuffer;

public final class RtspLoaderWrapper {

    public final RtspLoaderHolder rtspLoader;

    public final loading.TaskLoader loadCondition;

    public final SampleBuffer loaderBuilder;

    public boolean started;

    public boolean cancelled;

    public final RtspPeriod owner;

    public RtspLoaderWrapper(RtspPeriod rtspLocalPlaybackHost, RtspTrack rtspMediaPeriod, int trackId, RtpChannelFactory channelFactory) {
        this.owner = rtspLocalPlaybackHost;
        this.loadCondition = new loading.TaskLoader(strings.TextUtil.concat("ExoPlayer:RtspMediaPeriod:RtspLoaderWrapper ", trackId));
        alloc.BufferAllocator allocator = rtspLocalPlaybackHost.allocator;
        final SampleBuffer sampleBuffer = new SampleBuffer(allocator, null, null);
        this.loaderBuilder = sampleBuffer;
        this.rtspLoader = new RtspLoaderHolder(rtspLocalPlaybackHost, rtspMediaPeriod, trackId, sampleBuffer, channelFactory);
        sampleBuffer.listener = rtspLocalPlaybackHost.sampleListener;

    }

    /**
     * Repeat calls do nothing. Only the first call flags the loader as cancelled and notifies the
     * owner.
     */
    public final void release() {
        if (!this.cancelled) {
            // The loader is flagged before the owner is notified.
            this.rtspLoader.loader.loadCancelled = true;
            this.cancelled = true;
            RtspPeriod.onLoaderCancelled(this.owner);
        }
    }
}
