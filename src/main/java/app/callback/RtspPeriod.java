package app.callback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The RTSP period that plays a session's tracks, with one loader wrapper per track.
 */
public final class RtspPeriod {
    public final alloc.BufferAllocator allocator = new alloc.BufferAllocator();

    public final Consumer<source.SampleBuffer> sampleListener;

    public final List<RtspLoaderWrapper> wrappers = new ArrayList<>();

    public volatile boolean loadingFinished;

    public RtspPeriod(List<RtspTrack> tracks, RtpChannelFactory channelFactory, Consumer<source.SampleBuffer> sampleListener) {
        this.sampleListener = sampleListener;
        for (int trackId = 0; trackId < tracks.size(); trackId++) {
            wrappers.add(new RtspLoaderWrapper(this, tracks.get(trackId), trackId, channelFactory));
        }
    }

    public void start() {
        for (RtspLoaderWrapper wrapper : wrappers) {
            wrapper.started = true;
            wrapper.loader.startLoading(wrapper.rtspLoader.loadable);
        }
    }

    public void release() {
        for (RtspLoaderWrapper wrapper : wrappers) {
            wrapper.release();
        }
    }

    /** Loading is finished once every wrapper is cancelled. */
    public static void onLoaderCancelled(RtspPeriod period) {
        for (RtspLoaderWrapper wrapper : period.wrappers) {
            if (!wrapper.cancelled) {
                return;
            }
        }
        period.loadingFinished = true;
    }
}
