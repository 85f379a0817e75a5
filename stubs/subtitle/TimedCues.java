// Stand-in for the subtitle parser's cue group with its timing.
package subtitle;

public final class TimedCues {
    public final long startTimeUs;

    public final long durationUs;

    public final long endTimeUs;

    public final collect.CueList cues;

    public TimedCues(long startTimeUs, long durationUs, collect.CueList cues) {
        this.startTimeUs = startTimeUs;
        this.durationUs = durationUs;
        this.endTimeUs = startTimeUs + durationUs;
        this.cues = cues;
    }
}
