// Stand-in for the media player's sample queue: keeps each sample written and tells its listener.
package source;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class SampleBuffer {
    public final List<byte[]> samples = new CopyOnWriteArrayList<>();

    public Consumer<SampleBuffer> listener;

    private final alloc.BufferAllocator allocator;

    /** The two nulls that the app passes stand for the player's DRM parts, which this app never sets. */
    public SampleBuffer(alloc.BufferAllocator allocator, Object drmSessionManager, Object drmEventDispatcher) {
        this.allocator = allocator;
    }

    public void writeSample(byte[] data, int offset, int length) {
        byte[] sample = allocator.allocate(length);
        System.arraycopy(data, offset, sample, 0, length);
        samples.add(sample);
        if (listener != null) {
            listener.accept(this);
        }
    }
}
