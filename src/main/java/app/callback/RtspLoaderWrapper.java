/*
 * Pairs one track's loader holder with a media3 Loader named after the track id and a sample
 * buffer allocated from the period's allocator. The buffer is wired to the period's sample
 * listener, and the same buffer feeds the holder's track output.
 */
package app.callback;

import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.Loader;

import source.SampleBuffer;

public final class RtspLoaderWrapper {

    public final RtspLoaderHolder rtspLoader;

    public final Loader loader;

    public final SampleBuffer sampleBuffer;

    public boolean started;

    public boolean cancelled;

    public final RtspPeriod owner;

    public RtspLoaderWrapper(RtspPeriod period, RtspTrack track, int trackId, RtpChannelFactory channelFactory) {
        this.owner = period;
        this.loader = new Loader(strings.TextUtil.concat("ExoPlayer:RtspMediaPeriod:RtspLoaderWrapper ", trackId));
        Allocator allocator = period.allocator;
        final SampleBuffer sampleBuffer = new SampleBuffer(allocator, null, null);
        this.sampleBuffer = sampleBuffer;
        this.rtspLoader = new RtspLoaderHolder(period, track, trackId, sampleBuffer, channelFactory);
        sampleBuffer.listener = period.sampleListener;

    }

    /**
     * Cancels at most once: the flag makes repeat calls do nothing, and the loadable is marked
     * cancelled before the period is notified.
     */
    public final void release() {
        if (!this.cancelled) {
            this.rtspLoader.loadable.loadCancelled = true;
            this.cancelled = true;
            RtspPeriod.onLoaderCancelled(this.owner);
        }
    }
}
