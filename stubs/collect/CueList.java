// Stand-in for the subtitle parser's list of the cue texts of one group.
package collect;

import java.util.ArrayList;
import java.util.Collection;

public final class CueList extends ArrayList<String> {
    public CueList(Collection<String> texts) {
        super(texts);
    }
}
