// Stand-in for the log transport's cursor callbacks; only code 5, the metrics query.
package source;

import android.database.Cursor;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import events.ClientMetrics;
import events.DropReason;

public record QueryCallback(eventstore.EventStore store, Map<String, Map<DropReason, Long>> map, model.MetricsBuilder builder, int code)
        implements Function<Cursor, Object> {
    /** Code 5: groups the (log_source, reason, events_dropped_count) rows by source and builds the metrics. */
    @Override
    public Object apply(Cursor cursor) {
        if (code != 5) {
            throw new IllegalArgumentException("Unknown query callback " + code);
        }
        while (cursor.moveToNext()) {
            map.computeIfAbsent(cursor.getString(0), source -> new TreeMap<>())
                    .put(DropReason.values()[cursor.getInt(1)], cursor.getLong(2));
        }
        for (Map.Entry<String, Map<DropReason, Long>> entry : map.entrySet()) {
            builder.entries.add(new ClientMetrics.LogSourceMetrics(entry.getKey(), entry.getValue()));
        }
        long lastUploadMs = (Long) eventstore.EventStore.readCursor(
                store.getDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                row -> row.moveToFirst() ? row.getLong(0) : 0L);
        builder.window = new ClientMetrics.Window(lastUploadMs, store.clock.getTime());
        return builder.build();
    }
}
