// Stand-in for the media player's audio attributes value, only handed on.
package common;

public final class AudioSettings {
}
