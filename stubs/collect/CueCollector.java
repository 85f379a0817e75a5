// Stand-in for the subtitle parser's cue collector.
package collect;

import java.util.ArrayList;

public final class CueCollector extends ArrayList<subtitle.TimedCues> {
}
