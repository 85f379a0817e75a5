// Stand-in for the media player's sample queue: keeps each sample written and tells its listener.
package source;

import androidx.media3.exoplayer.upstream.Allocator;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class SampleBuffer {
    public final List<byte[]> samples = new CopyOnWriteArrayList<>();

    public Consumer<SampleBuffer> listener;

    /**
     * The samples are kept as arrays of their own, not in the allocator's memory. The two nulls that
     * the app passes stand for the player's DRM parts, which this app never sets.
     */
    public SampleBuffer(Allocator allocator, Object drmSessionManager, Object drmEventDispatcher) {
    }

    public void writeSample(byte[] data, int offset, int length) {
        samples.add(Arrays.copyOfRange(data, offset, offset + length));
        if (listener != null) {
            listener.accept(this);
        }
    }
}
