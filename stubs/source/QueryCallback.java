// Stand-in for the log transport's cursor callbacks; only code 5, the metrics query.
package source;

import android.database.Cursor;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public record QueryCallback(eventstore.EventStore store, Map<String, List<LogEventDropped>> map, model.MetricsBuilder builder, int code)
        implements Function<Cursor, Object> {
    /** Code 5: groups the (log_source, reason, events_dropped_count) rows by source and builds the metrics. */
    @Override
    public Object apply(Cursor cursor) {
        if (code != 5) {
            throw new IllegalArgumentException("Unknown query callback " + code);
        }
        while (cursor.moveToNext()) {
            // A stored reason outside the enum's range throws here, whereas the transport maps an
            // unknown number to REASON_UNKNOWN.
            map.computeIfAbsent(cursor.getString(0), source -> new ArrayList<>()).add(LogEventDropped.newBuilder()
                    .setReason(LogEventDropped.Reason.values()[cursor.getInt(1)]).setEventsDroppedCount(cursor.getLong(2)).build());
        }
        for (Map.Entry<String, List<LogEventDropped>> entry : map.entrySet()) {
            builder.entries.add(LogSourceMetrics.newBuilder().setLogSource(entry.getKey()).setLogEventDroppedList(entry.getValue()).build());
        }
        long lastUploadMs = (Long) eventstore.EventStore.readCursor(
                store.getDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                row -> row.moveToFirst() ? row.getLong(0) : 0L);
        // Storage metrics stay unset here, unlike the transport's loader.
        builder.window = TimeWindow.newBuilder().setStartMs(lastUploadMs).setEndMs(store.clock.getTime()).build();
        return builder.build();
    }
}
