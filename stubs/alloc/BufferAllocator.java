// Stand-in for the media player's allocator of sample memory.
package alloc;

public final class BufferAllocator {
    public byte[] allocate(int size) {
        return new byte[size];
    }
}
