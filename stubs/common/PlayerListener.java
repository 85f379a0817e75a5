// Stand-in for the media player's listener; listeners implement it.
package common;

public interface PlayerListener {
    void onMetadataChanged(MediaInfo mediaInfo);

    void onAttributesChanged(AudioSettings audioSettings);

    void onCues(text.CueSet cueSet);
}
