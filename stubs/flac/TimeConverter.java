// Stand-in for the FLAC seeker's time-to-sample converter.
package flac;

public interface TimeConverter {
    long scaleAndClamp(long timeUs);
}
