// Stand-in for the media player's core, whose state the player replaces as it plays.
package exoplayer;

import androidx.media3.common.MediaMetadata;

public final class PlayerCore {
    public volatile State state;

    public PlayerCore(State state) {
        this.state = state;
    }

    public static final class State {
        public final MediaMetadata metadata;

        public State(MediaMetadata metadata) {
            this.metadata = metadata;
        }
    }
}
