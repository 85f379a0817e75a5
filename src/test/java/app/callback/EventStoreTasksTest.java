/*
 * Robolectric tests of event-store tasks reached through DispatchCallback: the cleanup of old
 * events, the dropped-event counts that client metrics report over a time window, the upload that
 * restarts that window, and scheduling work per transport. The store reads its clock from the now
 * field, so each test moves time forward by assigning it.
 */
package app.callback;

import static org.junit.Assert.*;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eventstore.EventStore;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTasksTest {
    /**
     * Start of the first metrics window, as metricsSince(1000) expects.
     */
    private long now = 1000;

    private final EventStore store = new EventStore(RuntimeEnvironment.getApplication(), null, () -> now, new EventStore.Config(3000));

    /**
     * Inserts rows directly into the events table, one per timestamp, so each test sets its
     * events' times itself.
     */
    private void addEvents(String transport, long... timestampsMs) {
        for (long timestampMs : timestampsMs) {
            store.getDatabase().execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", new Object[] {transport, timestampMs});
        }
    }

    private Set<String> metricsSince(long startMs) {
        // Code 15 builds client metrics; each drop becomes a "source reason count" string, so a
        // whole report compares as a set.
        ClientMetrics metrics = (ClientMetrics) new DispatchCallback(15, store).execute();
        assertEquals(startMs, metrics.getWindow().getStartMs());
        assertEquals(now, metrics.getWindow().getEndMs());
        Set<String> dropped = new HashSet<>();
        for (LogSourceMetrics source : metrics.getLogSourceMetricsList()) {
            for (LogEventDropped drop : source.getLogEventDroppedList()) {
                dropped.add(source.getLogSource() + " " + drop.getReason() + " " + drop.getEventsDroppedCount());
            }
        }
        return dropped;
    }

    @Test
    public void cleanUpRecordsDropsThatMetricsReportUntilTheUploadResetsThem() {
        addEvents("a", 5000, 6999);
        addEvents("b", 6000, 7000);
        now = 10000;
        // With config 3000 and now at 10000, the expected three are the events stamped before
        // 7000; b's event at exactly 7000 stays.
        assertEquals(3, new DispatchCallback(16, store).execute());
        addEvents("a", 100);
        assertEquals(1, new DispatchCallback(16, store).execute());
        // a's count adds up both cleanups, 2 plus 1.
        assertEquals(Set.of("a MESSAGE_TOO_OLD 3", "b MESSAGE_TOO_OLD 1"), metricsSince(1000));

        now = 12000;
        new DispatchCallback(17, new scheduling.MetricsUploader(store)).execute();
        now = 13000;
        // After the upload at 12000, the window restarts there with nothing dropped.
        assertTrue(metricsSince(12000).isEmpty());
    }

    @Test
    public void eachTransportWithWaitingEventsIsScheduledOnce() {
        List<String> scheduled = new ArrayList<>();
        DispatchCallback task = new DispatchCallback(0, new scheduling.WorkInitializer(store, new WorkScheduler() {
            @Override
            public void schedule(TransportContext target, int attempt) {
                schedule(target, attempt, false);
            }

            @Override
            public void schedule(TransportContext target, int attempt, boolean force) {
                scheduled.add(target.getBackendName() + " " + attempt + " " + force);
            }
        }));
        task.execute();
        assertTrue(scheduled.isEmpty());
        addEvents("a", 1, 3);
        addEvents("b", 2);
        task.execute();
        // Sorting removes any dependence on the order in which transports are scheduled.
        scheduled.sort(null);
        assertEquals(List.of("a 1 false", "b 1 false"), scheduled);
    }
}
