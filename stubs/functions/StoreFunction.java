// Stand-in for the log transport's database functions; only code 1.
package functions;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public record StoreFunction(int code) implements Function<SQLiteDatabase, Object> {
    /** Code 1: a context for each distinct transport_name in events. */
    @Override
    public Object apply(SQLiteDatabase db) {
        if (code != 1) {
            throw new IllegalArgumentException("Unknown store function " + code);
        }
        return eventstore.EventStore.readCursor(db.rawQuery("SELECT DISTINCT transport_name FROM events", new String[0]), cursor -> {
            List<TransportContext> targets = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Priority is fixed at DEFAULT here, whereas the transport reads each context's
                // own priority.
                targets.add(TransportContext.builder().setBackendName(cursor.getString(0)).setPriority(Priority.DEFAULT).build());
            }
            return targets;
        });
    }
}
