// Stand-in for the media player's core, whose state the player replaces as it plays.
package exoplayer;

public final class PlayerCore {
    public volatile State state;

    public PlayerCore(State state) {
        this.state = state;
    }

    public static final class State {
        public final common.MediaInfo metadata;

        public State(common.MediaInfo metadata) {
            this.metadata = metadata;
        }
    }
}
