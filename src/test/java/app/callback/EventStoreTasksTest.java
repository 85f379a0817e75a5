package app.callback;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eventstore.EventStore;
import events.ClientMetrics;
import events.DropReason;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTasksTest {
    private long now = 1000;

    private final EventStore store = new EventStore(RuntimeEnvironment.getApplication(), null, () -> now, new EventStore.Config(3000));

    private void addEvents(String transport, long... timestampsMs) {
        for (long timestampMs : timestampsMs) {
            store.getDatabase().execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", new Object[] {transport, timestampMs});
        }
    }

    private Set<ClientMetrics.LogSourceMetrics> metricsSince(long startMs) {
        ClientMetrics metrics = (ClientMetrics) new DispatchCallback(15, store).runDatabaseTask();
        assertEquals(new ClientMetrics.Window(startMs, now), metrics.window());
        return new HashSet<>(metrics.entries());
    }

    @Test
    public void cleanUpRecordsDropsThatMetricsReportUntilTheUploadResetsThem() {
        addEvents("a", 5000, 6999);
        addEvents("b", 6000, 7000);
        now = 10000;
        assertEquals(3, new DispatchCallback(16, store).runDatabaseTask());
        addEvents("a", 100);
        assertEquals(1, new DispatchCallback(16, store).runDatabaseTask());
        assertEquals(Set.of(new ClientMetrics.LogSourceMetrics("a", Map.of(DropReason.MESSAGE_TOO_OLD, 3L)),
                new ClientMetrics.LogSourceMetrics("b", Map.of(DropReason.MESSAGE_TOO_OLD, 1L))), metricsSince(1000));

        now = 12000;
        new DispatchCallback(17, new scheduling.MetricsUploader(store)).runDatabaseTask();
        now = 13000;
        assertTrue(metricsSince(12000).isEmpty());
    }

    @Test
    public void eachTransportWithWaitingEventsIsScheduledOnce() {
        List<String> scheduled = new ArrayList<>();
        DispatchCallback task = new DispatchCallback(0, new scheduling.WorkInitializer(store,
                (target, attempt, force) -> scheduled.add(target.name() + " " + attempt + " " + force)));
        task.runDatabaseTask();
        assertTrue(scheduled.isEmpty());
        addEvents("a", 1, 3);
        addEvents("b", 2);
        task.runDatabaseTask();
        scheduled.sort(null);
        assertEquals(List.of("a 1 false", "b 1 false"), scheduled);
    }
}
