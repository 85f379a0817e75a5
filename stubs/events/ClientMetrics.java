// Stand-in for the log transport's client metrics.
package events;

import java.util.List;
import java.util.Map;

public record ClientMetrics(Window window, List<LogSourceMetrics> entries, Object storage, String name) {
    public static final int VERSION = 1;

    public record Window(long startMs, long endMs) {
    }

    public record LogSourceMetrics(String logSource, Map<DropReason, Long> dropped) {
    }
}
