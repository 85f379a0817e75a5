// Stand-in for the media player's group of cues, only handed on.
package text;

public final class CueSet {
}
