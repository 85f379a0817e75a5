// Stand-in for the media player's number helpers.
package util;

public final class Numbers {
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
