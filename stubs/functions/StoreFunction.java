// Stand-in for the log transport's database functions; only code 1.
package functions;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import transport.TransportTarget;

public record StoreFunction(int code) implements Function<SQLiteDatabase, Object> {
    /** Code 1: a target for each distinct transport_name in events. */
    @Override
    public Object apply(SQLiteDatabase db) {
        if (code != 1) {
            throw new IllegalArgumentException("Unknown store function " + code);
        }
        return eventstore.EventStore.readCursor(db.rawQuery("SELECT DISTINCT transport_name FROM events", new String[0]), cursor -> {
            List<TransportTarget> targets = new ArrayList<>();
            while (cursor.moveToNext()) {
                targets.add(new TransportTarget(cursor.getString(0)));
            }
            return targets;
        });
    }
}
