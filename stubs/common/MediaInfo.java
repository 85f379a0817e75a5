// Stand-in for the media player's metadata value, only handed on.
package common;

public final class MediaInfo {
}
