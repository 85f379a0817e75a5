package app.callback;

import androidx.media3.common.C;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.Loader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The RTSP period that plays a session's tracks, with one loader wrapper per track.
 */
public final class RtspPeriod implements Loader.Callback<RtpLoadable> {
    public final Allocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);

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
            wrapper.loader.startLoading(wrapper.rtspLoader.loadable, this, 0);
        }
    }

    // A load ends only when its wrapper is released; onLoaderCancelled tracks that, so the loader's
    // callbacks have nothing to add, and a failed load is not retried.
    @Override
    public void onLoadCompleted(RtpLoadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
    }

    @Override
    public void onLoadCanceled(RtpLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
    }

    @Override
    public Loader.LoadErrorAction onLoadError(RtpLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error,
            int errorCount) {
        return Loader.DONT_RETRY;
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
